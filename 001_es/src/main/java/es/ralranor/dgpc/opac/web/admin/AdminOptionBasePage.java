package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;

/**
 * Clase base para las páginas de opciones de administración.
 *
 */
public abstract class AdminOptionBasePage extends AdminBasePage {

    /**
     * Reads the optional back-to target from the page parameters so that the return link can point
     * back to where the user came from.
     */
    @SpringBean
    private ImportExportPageParameters parametersConverter; 
    
    /**
     * Constructor por defecto.
     *
     * @param pageTitle Título de la página.
     * @param params Parámetros req.
     */
    public AdminOptionBasePage(String pageTitle, PageParameters params) {
        // The head panel is already added by AdminBasePage. The return link and main panel come
        // after it.
        super(pageTitle, params);
        add(buildReturnAdminLink(params));
        // buildMainPanel is called while this constructor runs, so subclass fields set in their
        // own constructors are not yet assigned here.
        add(buildMainPanel("mainPanel"));
    }

    /**
     * Construye el panel principal de la página.
     *
     * @param id
     *
     * @return El panel principal de la página.
     */
    protected abstract Component buildMainPanel(String id);

    /**
     * Crea el enlace para volver a la página de administración
     *
     * @param params Los parámetros que se encuentran en la página.
     *
     * @return El enlace para volver a la página de administración.
     */
    protected Component buildReturnAdminLink(PageParameters params) {
        AdminImportExportPageRequest request = parametersConverter.fromPageParameters(params);
        // If a back-to target is present, the link returns there. Otherwise it falls back to the
        // main admin page, with the same request.
        if (request.backTo().isPresent()) {
            BackTo backTo = request.backTo().get();
            return Director.get().buildLink(backTo.getBackToAction(), backTo.getBackToRequest(), "returnAdminLink");
        } else {
            ResponsePageRef pageRedirect = Director.get().getResponsePageClassAndSettings(
                    AdminAction.SHOW_ADMIN, request);
            return new BookmarkablePageLink("returnAdminLink", pageRedirect.getResponsePageClass(),
                    pageRedirect.getResponseParameters());
        }
    }
}
