package org.nubarachiva.commons.web.pageparameters;

/**
 * Pasa el valor de un término de búsqueda a parámetro de página (texto de la URL) y vuelta.
 */
public interface ISearchTermPageParameterValueConverter {

    /**
     * The search term value for a page parameter value; null when it gives no filter.
     */
    Object toSearchTermValue(Object pageParameterValue);

    /**
     * The page parameter value (text) for a search term value.
     */
    Object toPageParmeterValue(Object searchTermValue);

}
