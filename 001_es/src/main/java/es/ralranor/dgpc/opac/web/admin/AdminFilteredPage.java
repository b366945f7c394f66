package es.ralranor.dgpc.opac.web.admin;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;

import java.util.Collections;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Admin page whose main panel takes search terms and a start offset read from the page parameters.
 */
public abstract class AdminFilteredPage extends AdminOptionBasePage {

    private static final String FIRST_RESULT = "first";
    @SpringBean
    private QueryPageParameters queryPageParameters;

    public AdminFilteredPage(String pageTitle, PageParameters params) {
        super(pageTitle, params);
    }

    /**
     * This runs from the AdminOptionBasePage constructor, before any subclass constructor body. It
     * can only rely on the page parameters and injected beans.
     */
    @Override
    protected Component buildMainPanel(String id) {
        List<SearchTerm> query = getQuerySearchTermsFromPageParameters(getPageParameters());
        int firstPage = getFirstResultFromPageParameters(getPageParameters());
        return buildMainPanel(id, query, firstPage);
    }

    /**
     * Construye el cuerpo principal del panel.
     *
     * @param id
     * @param query
     * @param firstResult
     */
    protected abstract Component buildMainPanel(String id, List<SearchTerm> query, int firstResult);

    /**
     * Devuelve el parámetro primer resultado de la página.
     *
     * @param parameters
     * @return el primer resultado
     */
    protected int getFirstResultFromPageParameters(PageParameters parameters) {
        // If "first" is missing, this returns 0, so the listing starts at the first result.
        return parameters.getInt(FIRST_RESULT, 0);
    }

    /**
     * Devuelve los términos de búsqueda de la query pasada como parámetro.
     *
     * @param parameters
     * @return La lista de términos de búsqueda.
     */
    protected List<SearchTerm> getQuerySearchTermsFromPageParameters(PageParameters parameters) {
        List<SearchTerm> query;

        // The converter returns null when the parameters carry no query. That case gives an empty,
        // immutable list rather than null.
        QueryDef qf = queryPageParameters.fromPageParameters(parameters);
        if (qf != null) {
            query = qf.getSearchTerms();
        } else {
            query = Collections.emptyList();
        }

        return query;
    }
}
