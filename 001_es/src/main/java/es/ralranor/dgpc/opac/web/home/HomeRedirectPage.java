/*
 * On construction it asks the injected HomeRedirectPageService which page and parameters to use,
 * then redirects there with setResponsePage.
 */
package es.ralranor.dgpc.opac.web.home;

import es.ralranor.dgpc.opac.web.NubaBasePage;

import org.apache.wicket.PageParameters;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;

public class HomeRedirectPage extends NubaBasePage {
    
    @SpringBean
    private HomeRedirectPageService homeRedirectService;

    public HomeRedirectPage(PageParameters params) {
        super("Página inicio", params);

        ResponsePageRef pageRef = homeRedirectService.getHomePageRef(params);
        // When no strategy is authorized, the service throws WicketRuntimeException before any
        // redirect is set.
        setResponsePage(pageRef.getResponsePageClass(), pageRef.getResponseParameters());
    }

}
