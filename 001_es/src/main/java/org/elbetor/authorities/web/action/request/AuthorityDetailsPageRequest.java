package org.elbetor.authorities.web.action.request;

import es.ralranor.web.wicket.template.FormMode;

import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

/**
 * Petición de la ficha de una autoridad, para verla o editarla. La autoridad se identifica por su id
 * o, desde los puntos de acceso de una descripción (que no conocen el id), por su tipo y su título.
 * Lleva también la acción y la petición de la página a la que se vuelve.
 */
public class AuthorityDetailsPageRequest extends AbstractEntityActionRequest {

	private static final long serialVersionUID = 1L;

	private final IAction backToAction;

	private final IActionRequest backToActionRequest;

	private final AuthorityType authorityType;

	private final String authorityTitle;

	/**
	 * idEntity may be null. The lookup by name then runs only if both authorityType and
	 * authorityTitle are non-null. A null backToAction hides the back link.
	 */
	public AuthorityDetailsPageRequest(Integer idEntity, FormMode formMode, IAction backToAction,
			IActionRequest backToActionRequest, AuthorityType authorityType, String authorityTitle) {
		super(idEntity, formMode);
		this.backToAction = backToAction;
		this.backToActionRequest = backToActionRequest;
		this.authorityType = authorityType;
		this.authorityTitle = authorityTitle;
	}

	public IAction getBackToAction() {
		return backToAction;
	}

	public IActionRequest getBackToActionRequest() {
		return backToActionRequest;
	}

	public AuthorityType getAuthorityType() {
		return authorityType;
	}

	public String getAuthorityTitle() {
		return authorityTitle;
	}

	@Override
	public String toString() {
		return "AuthorityDetailsPageRequest [idEntity=" + getIdEntity() + ", formMode=" + getFormMode()
				+ ", authorityType=" + authorityType + ", authorityTitle=" + authorityTitle + ", backToAction="
				+ backToAction + ", backToActionRequest=" + backToActionRequest + "]";
	}
}
