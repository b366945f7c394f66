/*
 * Main home strategy that applies when SimpleSearchPage may be instantiated and turns the incoming
 * parameters into a simple search action. Raw query terms are read from the parameters with
 * QueryPageParameters and wrapped in a QueryDefActionRequest. The Director then resolves the
 * SIMPLE_SEARCH action into the response page class and parameters.
 */
package es.ralranor.dgpc.opac.web.home.stragegy;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.home.RedirectStrategy;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;

import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.springframework.stereotype.Component;

@Component
public class MainStrategy implements RedirectStrategy.MainRedirectStrategy {

    private final QueryPageParameters queryPageParameters;

    /**
     * Spring supplies the query parameter converter through this constructor.
     */
    public MainStrategy(QueryPageParameters queryPageParameters) {
        this.queryPageParameters = queryPageParameters;
    }

    @Override
    public boolean isInstantiationAuthorized(IAuthorizationStrategy authorizationStrategy) {
        return authorizationStrategy.isInstantiationAuthorized(SimpleSearchPage.class);
    }

    @Override
    public ResponsePageRef getPageRef(PageParameters params) {
        QueryDef terms = queryPageParameters.getRawTerms(params);
        QueryDefActionRequest queryRequest = new QueryDefActionRequest(terms);
        // The target page of SIMPLE_SEARCH is decided by the current Director, while the
        // authorization check above covers only SimpleSearchPage.
        return Director.get().getResponsePageClassAndSettings(OPACAction.SIMPLE_SEARCH, queryRequest);
    }
}
