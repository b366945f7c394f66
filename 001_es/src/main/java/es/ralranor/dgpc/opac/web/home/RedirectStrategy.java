/*
 * Defines a home page candidate as two parts: a check against the authorization strategy and the
 * page reference to use. The two marker subinterfaces let Spring inject the main strategy
 * separately from the list of secondary ones.
 */
package es.ralranor.dgpc.opac.web.home;

import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.IAuthorizationStrategy;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;

public interface RedirectStrategy {

    boolean isInstantiationAuthorized(IAuthorizationStrategy authorizationStrategy);

    ResponsePageRef getPageRef(PageParameters params);

    interface SecondaryRedirectStrategy extends RedirectStrategy{
    }

    interface MainRedirectStrategy extends RedirectStrategy{
    }
}
