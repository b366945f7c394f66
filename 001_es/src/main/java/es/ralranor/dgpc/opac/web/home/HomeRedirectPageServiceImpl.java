/*
 * Chooses the home page by asking an ordered list of redirect strategies whether the application's
 * authorization strategy allows instantiating their page. It returns the page reference of the
 * first match. The main strategy is always first, followed by the secondary ones in the order
 * Spring supplies them. When none is authorized, a WicketRuntimeException names the strategies.
 */
package es.ralranor.dgpc.opac.web.home;

import es.ralranor.dgpc.opac.web.OPACApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.PageParameters;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.springframework.stereotype.Component;

@Component
public class HomeRedirectPageServiceImpl implements HomeRedirectPageService {

    private final List<RedirectStrategy> strategies = new ArrayList<>();

    public HomeRedirectPageServiceImpl(RedirectStrategy.MainRedirectStrategy mainStrategy,
                                       List<RedirectStrategy.SecondaryRedirectStrategy> secondaryStrategies) {
        // Adding the main strategy first gives it priority; for example, a user allowed both
        // SimpleSearchPage and AdminPage is sent to search.
        strategies.add(mainStrategy);
        strategies.addAll(secondaryStrategies);
    }

    @Override
    public ResponsePageRef getHomePageRef(PageParameters params) throws WicketRuntimeException {
        // Read on each call, so the authorization strategy currently set on the running
        // application decides.
        IAuthorizationStrategy authorizationStrategy = OPACApplication.get().getSecuritySettings().getAuthorizationStrategy();

        for (RedirectStrategy strategy : strategies) {
            if (strategy.isInstantiationAuthorized(authorizationStrategy)) {
                return strategy.getPageRef(params);
            }
        }

        throw new WicketRuntimeException("No Home page redirect strategy found. " + strategies);
    }


}
