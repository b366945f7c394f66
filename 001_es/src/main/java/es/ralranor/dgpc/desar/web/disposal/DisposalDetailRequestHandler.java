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
 * Handler para procesar las peticiones de paginas de estudios de tipo.
 * Es para la pagina "DisposalDetailPage" que tiene dos modos: ver y editar.
 * El modo depende del objeto "DisposalDetailsPageRequest" que se crea mediante
 * el director
 */
public class DisposalDetailRequestHandler implements
        ISpecificActionRequestHandler {


	/**
	 * Constructor.
	 */
	public DisposalDetailRequestHandler() {
	}
	
	/**
	 * The cast assumes the director only sends DisposalDetailsPageRequest here; any other request
	 * type throws ClassCastException.
	 */
	public Page createPage(IActionRequest actionRequest) {
		// Obtenemos la peticion
		DisposalDetailsPageRequest pageRequest = 
     			(DisposalDetailsPageRequest) actionRequest;

		// Parametros de la pagina
		PageParameters parameters = getPageParametersFromRequest(pageRequest);
		
		// The parameters are built from the same request that supplies the id and mode, so the
		// page's query terms and its entity always come from one request.
		return new DisposalDetailPage(
				parameters, pageRequest.getIdEntity(), pageRequest.getFormMode());
    }
	
	/**
	 * Bookmarkable link: the page is rebuilt from parameters only, so everything the page needs
	 * must survive the conversion to PageParameters.
	 */
	public BookmarkablePageLink<?> createLink(final IActionRequest actionRequest, 
			final String id) {
		// Obtenemos la peticion
		DisposalDetailsPageRequest pageRequest = 
     			(DisposalDetailsPageRequest) actionRequest;
		PageParameters parameters = getPageParametersFromRequest(pageRequest);
		return new BookmarkablePageLink<Object>(id, 
				DisposalDetailPage.class, parameters);		
	}

	/**
	 * Points to the page class plus parameters instead of an instance, so the page is created
	 * later from the URL.
	 */
	public ResponsePageRef createResponsePageRef(IActionRequest actionRequest) {
		// Obtenemos la peticion
		DisposalDetailsPageRequest pageRequest = 
     	(DisposalDetailsPageRequest) actionRequest;

		// Parametros de la pagina
		PageParameters parameters = getPageParametersFromRequest(pageRequest);
		
		return new ResponsePageRef(DisposalDetailPage.class, parameters);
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
		// The whole request object is turned into parameters through its class converter, so any
		// field the converter does not map is lost.
		return parameters;
	}

	/**
	 * Empty on purpose: no component-level authorization is applied to this page.
	 */
	public void authorize(final Component component) {
	}
}
