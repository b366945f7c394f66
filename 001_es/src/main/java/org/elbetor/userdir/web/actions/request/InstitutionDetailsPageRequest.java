package org.elbetor.userdir.web.actions.request;

import es.ralranor.web.wicket.template.FormMode;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

/**
 * Petición de la ficha de una institución: su identificador, el modo del formulario y la búsqueda
 * de la tabla desde la que se llegó.
 */
public class InstitutionDetailsPageRequest extends AbstractEntityActionRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * This is kept so the details page can return to the table with the same filter and page.
	 */
	private final InstitutionSearchPageRequest searchPageRequest;

	public InstitutionDetailsPageRequest(final Integer idEntity, final FormMode formMode,
			final InstitutionSearchPageRequest searchPageRequest) {
		super(idEntity, formMode);
		this.searchPageRequest = searchPageRequest;
	}

	public InstitutionSearchPageRequest getSearchPageRequest() {
		return searchPageRequest;
	}

	@Override
	public String toString() {
		// The search request is left out of this text.
		return "InstitutionDetailsPageRequest [idEntity=" + getIdEntity() + ", formMode=" + getFormMode() + "]";
	}
}
