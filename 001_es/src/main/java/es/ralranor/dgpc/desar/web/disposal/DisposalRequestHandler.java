package es.ralranor.dgpc.desar.web.disposal;

import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;
import org.elbetor.disposal.web.action.request.DisposalDetailsPageRequest;

/**
 * Handler para procesar las peticiones de paginas de estudio de tipo.
 * Es para la pagina "DisposalViewPage".
 * pero usando el objeto de pagina "DisposalDetailsPageRequest".
 */
public class DisposalRequestHandler implements
        ISpecificActionRequestHandler {
	
	/**
	 * Constructor.
	 */
	public DisposalRequestHandler() {
	}
	
	/**
	 * Same request type as DisposalDetailRequestHandler, but this one routes to the read-only
	 * DisposalViewPage.
	 */
	public Page createPage(IActionRequest actionRequest) {
		// Obtenemos la peticion
		DisposalDetailsPageRequest pageRequest = 
     			(DisposalDetailsPageRequest) actionRequest;

		// Parametros de la pagina
		PageParameters parameters = getPageParametersFromRequest(pageRequest);
		
		// The formMode is passed through unchanged; this handler does not force a view mode.
		return new DisposalViewPage(
				parameters, pageRequest.getIdEntity(), pageRequest.getFormMode());
    }
	
	/**
	 * Bookmarkable link to the view page; the target is rebuilt only from the converted
	 * parameters.
	 */
	public BookmarkablePageLink<?> createLink(final IActionRequest actionRequest, 
			final String id) {
		// Obtenemos la peticion
		DisposalDetailsPageRequest pageRequest = 
     			(DisposalDetailsPageRequest) actionRequest;
		PageParameters parameters = getPageParametersFromRequest(pageRequest);
		return new BookmarkablePageLink<Object>(id, 
				DisposalViewPage.class, parameters);		
	}

	/**
	 * The response is a class plus parameters, so the page is created later from the URL.
	 */
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		// Obtenemos la peticion
		DisposalDetailsPageRequest pageRequest = 
     	(DisposalDetailsPageRequest) actionRequest;

		// Parametros de la pagina
		PageParameters parameters = getPageParametersFromRequest(pageRequest);
		
		// The target must stay DisposalViewPage so it matches createPage and createLink.
		return new ResponsePageRef(DisposalViewPage.class, parameters);
	}

	/**
	 * Metodo auxiliar que crea un objeto {@link PageParameters} a partir de una peticion
	 * de pagina DisposalDetailsPageRequest.
	 *
	 * @param actionRequest Peticion de la pagina.
	 * @return Parametros de la pagina generados a partir de la clase DisposalDetailsPageRequest
	 */
	private PageParameters getPageParametersFromRequest(
			final IActionRequest actionRequest) {
		
		// Obtenemos la peticion.
		DisposalDetailsPageRequest pageRequest = 
			    (DisposalDetailsPageRequest) actionRequest;
 
		// Generamos los parametros.
		PageParameters parameters = PageParametersConverter
			     .forClass(DisposalDetailsPageRequest.class)
			     .toPageParameters(pageRequest);
		// Same conversion as in DisposalDetailRequestHandler; any field the converter does not map
		// is lost.
		return parameters;
	}

	/**
	 * Empty: no authorization check is applied.
	 */
	public void authorize(final Component component) {
	}
}
