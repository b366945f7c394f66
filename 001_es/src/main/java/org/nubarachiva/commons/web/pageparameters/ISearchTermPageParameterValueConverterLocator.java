package org.nubarachiva.commons.web.pageparameters;

/**
 * Elige el conversor de valores para cada término de búsqueda.
 *
 * @param <S> search term type
 */
public interface ISearchTermPageParameterValueConverterLocator<S> {

    /**
     * The returned converter is used in both directions. QueryDefPageParameters calls it without a
     * null check.
     */
    ISearchTermPageParameterValueConverter getValueConverter(S searchTermKey);

}
