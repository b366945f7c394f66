/*
 * Secondary home strategy that offers AdminPage whenever the authorization strategy allows
 * creating it.
 */
package es.ralranor.dgpc.opac.web.home.stragegy;

import es.ralranor.dgpc.opac.web.admin.AdminPage;
import es.ralranor.dgpc.opac.web.home.RedirectStrategy;

import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.springframework.stereotype.Component;

@Component
public class AdminHomeStrategy implements RedirectStrategy.SecondaryRedirectStrategy {

    @Override
    public boolean isInstantiationAuthorized(IAuthorizationStrategy authorizationStrategy) {
        return authorizationStrategy.isInstantiationAuthorized(AdminPage.class);
    }

    @Override
    public ResponsePageRef getPageRef(PageParameters params) {
        // The incoming parameters go to AdminPage as received, with no filtering or conversion.
        return new ResponsePageRef(AdminPage.class, params);
    }
}
