/*
 * Turns a list-search request into page parameters and names DisposalListPage as the page to show,
 * so the list opens with the request's search terms as its filter.
 */
package es.ralranor.dgpc.desar.web.disposal;

import es.ralranor.dgpc.desar.web.navigation.DisposalQueryPageParameters;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.elbetor.disposal.web.action.request.DisposalSearchPageRequest;

/**
 * Request handler para mostrar la pagina de lista de estudios de tipo con unos resultados concretos.
 * 
 */
public class DisposalListRequestHandler extends PageParametersRequestHandler {

    /**
     * Constructor.
     */
    public DisposalListRequestHandler() {
        super();
    }

    @Override
    public PageParameters getPageParametersFromRequest(
            final IActionRequest actionRequest) {
        // The cast requires a DisposalSearchPageRequest; any other request type throws
        // ClassCastException here.
        DisposalSearchPageRequest searchPageRequest =
                (DisposalSearchPageRequest) actionRequest;

        // DisposalListPage decodes these parameters with
        // DisposalQueryPageParameters.fromPageParameters, so encoding and decoding must stay in
        // step.
        PageParameters parameters = DisposalQueryPageParameters
                .toPageParameters(searchPageRequest.getTerms());
        return parameters;
    }

    @Override
    public Class<? extends Page> getResponsePage() {
        return DisposalListPage.class;
    }
}
