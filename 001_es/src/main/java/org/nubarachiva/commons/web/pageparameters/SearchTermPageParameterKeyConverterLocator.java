package org.nubarachiva.commons.web.pageparameters;

import java.io.Serializable;

/**
 * Base locator: every search term's value travels as its text (toString) and comes back as that
 * text; subclasses give other converters for the terms that need them.
 *
 * @param <S> search term type
 */
public class SearchTermPageParameterKeyConverterLocator<S> implements
        ISearchTermPageParameterValueConverterLocator<S>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final ISearchTermPageParameterValueConverter TEXT_CONVERTER = new TextValueConverter();

    @Override
    public ISearchTermPageParameterValueConverter getValueConverter(S searchTermKey) {
        // Every term shares one converter. A subclass overrides this method to give particular
        // terms their own.
        return TEXT_CONVERTER;
    }

    /**
     * Value as text both ways; blank text is no value.
     */
    private static final class TextValueConverter implements ISearchTermPageParameterValueConverter, Serializable {

        private static final long serialVersionUID = 1L;

        @Override
        public Object toSearchTermValue(Object pageParameterValue) {
            // Blank text such as "  " means no filter and returns null. Any other text is returned
            // untrimmed.
            if (pageParameterValue == null || pageParameterValue.toString().trim().isEmpty()) {
                return null;
            }
            return pageParameterValue.toString();
        }

        @Override
        public Object toPageParmeterValue(Object searchTermValue) {
            return searchTermValue == null ? null : searchTermValue.toString();
        }
    }

}
