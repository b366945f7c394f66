package org.elbetor.commons.web.wicket.director.impl;

import es.ralranor.auth.Role;
import es.ralranor.auth.utils.RoleUtils;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.IDirectorLocator;
import org.elbetor.commons.web.wicket.director.IRequestHandler;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Traduce una acción y su petición en la página de respuesta, su referencia o un enlace a ella, con el manejador
 * que los módulos registraron para la acción.
 */
public class Director {

	private static final Logger log = LoggerFactory.getLogger(Director.class);

	private final IRequestHandler requestHandler;

	public Director(IRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	/**
	 * @return El director de la aplicación Wicket en curso, que debe implementar {@link IDirectorLocator}.
	 */
	public static Director get() {
		// Builds a new Director on each call. Throws ClassCastException if the application does
		// not implement IDirectorLocator.
		return new Director(((IDirectorLocator) Application.get()).getDirectorRequestHandler());
	}

	public Page getResponsePage(IAction action, IActionRequest request) {
		log.debug("getResponsePage {} {}", action, request);
		// getHandler throws IllegalArgumentException for an action no module registered.
		return handler(action).createPage(request);
	}

	public ResponsePageRef getResponsePageClassAndSettings(IAction action, IActionRequest request) {
		return handler(action).createResponsePageRef(request);
	}

	/**
	 * Enlace a la página de la acción, con las restricciones de acceso de su manejador.
	 */
	public BookmarkablePageLink<?> buildLink(IAction action, IActionRequest request, String linkId) {
		ISpecificActionRequestHandler handler = handler(action);
		BookmarkablePageLink<?> link = handler.createLink(request, linkId);
		// Authorized after creation, so the handler's rules apply to the actual link.
		handler.authorize(link);
		return link;
	}

	/**
	 * Como {@link #buildLink(IAction, IActionRequest, String)}, y el enlace sólo se muestra a los roles dados.
	 */
	public BookmarkablePageLink<?> buildLink(IAction action, IActionRequest request, Role[] roles, String linkId) {
		BookmarkablePageLink<?> link = buildLink(action, request, linkId);
		// Adds a RENDER restriction for the given roles, on top of the handler's own rules from
		// the call above.
		MetaDataRoleAuthorizationStrategy.authorize(link, Component.RENDER, RoleUtils.concatenateRoles(roles));
		return link;
	}

	private ISpecificActionRequestHandler handler(IAction action) {
		// Looked up on every call, never cached, so the handler always comes from the registry in
		// use.
		return requestHandler.getHandler(action);
	}
}
