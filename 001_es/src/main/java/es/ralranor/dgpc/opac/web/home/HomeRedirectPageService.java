/*
 * Declares the lookup that picks the home page class and its parameters for an incoming request.
 */
package es.ralranor.dgpc.opac.web.home;

import org.apache.wicket.PageParameters;
import org.apache.wicket.WicketRuntimeException;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;

public interface HomeRedirectPageService{

    ResponsePageRef getHomePageRef(PageParameters params) throws WicketRuntimeException;
}
