/*
 * Converts a QueryDef to page parameters and back. Writing stores each non-null converted search
 * term under its constant's name, plus the sort term and its direction. Reading goes over every
 * constant of the search enum class, so parameters with other names are ignored. A sort name that
 * is not a constant is logged and skipped. Term values pass through the locator's converter, which
 * by default is the text one.
 */
package org.nubarachiva.commons.web.pageparameters;

import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import java.io.Serializable;
import java.util.Map;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.type.QueryDef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pasa un {@link QueryDef} a parámetros de página y vuelta: each search term under its constant's
 * name (value through the term's converter), the sort term under {@value #PARAM_SORT} and its
 * direction under {@value #PARAM_ASCENDING} ("1" ascending, "0" descending).
 *
 * @param <S> search term enum
 * @param <O> sort term enum
 */
public class QueryDefPageParameters<S extends Enum<S>, O extends Enum<O>> implements
        IPageParametersConverter<QueryDef<S, O>>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(QueryDefPageParameters.class);

    public static final String PARAM_SORT = "sort";

    public static final String PARAM_ASCENDING = "asc";

    private final Class<S> searchTermClass;

    private final Class<O> sortTermClass;

    /**
     * This is not final, so a custom locator must be set before the first conversion for it to
     * apply.
     */
    private ISearchTermPageParameterValueConverterLocator<S> searchTermPageParameterValueConverterLocator =
            new SearchTermPageParameterKeyConverterLocator<S>();

    public QueryDefPageParameters(Class<S> searchTermClass, Class<O> sortTermClass) {
        this.searchTermClass = searchTermClass;
        this.sortTermClass = sortTermClass;
    }

    public void setSearchTermPageParameterValueConverterLocator(
            ISearchTermPageParameterValueConverterLocator<S> searchTermPageParameterValueConverterLocator) {
        this.searchTermPageParameterValueConverterLocator = searchTermPageParameterValueConverterLocator;
    }

    @Override
    public PageParameters toPageParameters(QueryDef<S, O> queryDef) {
        PageParameters params = new PageParameters();
        if (queryDef == null) {
            return params;
        }
        // A term whose converted value is null is left out of the URL.
        for (Map.Entry<S, Object> term : queryDef.getSearchTerms().entrySet()) {
            Object value = searchTermPageParameterValueConverterLocator.getValueConverter(term.getKey())
                    .toPageParmeterValue(term.getValue());
            if (value != null) {
                // The key is the constant's name(), so renaming an enum constant changes the URL
                // parameter.
                params.put(term.getKey().name(), value.toString());
            }
        }
        // The direction is written only together with a sort term. Without a sort, neither
        // parameter appears.
        if (queryDef.getSortTerm() != null) {
            params.put(PARAM_SORT, queryDef.getSortTerm().name());
            // For example, sorting by NAME descending gives sort=NAME and asc=0.
            params.put(PARAM_ASCENDING, queryDef.isAscending() ? "1" : "0");
        }
        return params;
    }

    @Override
    public QueryDef<S, O> fromPageParameters(PageParameters params) {
        // A null params object yields an empty QueryDef, never null.
        QueryDef<S, O> queryDef = new QueryDef<S, O>();
        if (params == null) {
            return queryDef;
        }
        // Names must match the constants exactly, including case. For example, "code" does not
        // match CODE.
        for (S term : searchTermClass.getEnumConstants()) {
            String value = params.getString(term.name());
            if (value != null) {
                // The converter may return null; the text converter does so for blank text such as
                // "  ". That null is still passed to setSearchTerm.
                queryDef.setSearchTerm(term,
                        searchTermPageParameterValueConverterLocator.getValueConverter(term).toSearchTermValue(value));
            }
        }
        String sort = params.getString(PARAM_SORT);
        if (sort != null) {
            try {
                // Any asc value other than "0", including a missing one, means ascending. So
                // sort=CODE on its own gives CODE ascending. Enum.valueOf throws
                // IllegalArgumentException for an unknown name, and the catch below handles it.
                queryDef.setSort(Enum.valueOf(sortTermClass, sort), !"0".equals(params.getString(PARAM_ASCENDING)));
            } catch (IllegalArgumentException e) {
                log.warn("fromPageParameters() - unknown sort term '{}' ignored", sort);
            }
        }
        return queryDef;
    }

}
