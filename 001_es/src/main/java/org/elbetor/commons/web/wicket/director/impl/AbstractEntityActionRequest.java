package org.elbetor.commons.web.wicket.director.impl;

import es.ralranor.web.wicket.template.FormMode;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Petición sobre una entidad: su identificador y el modo (alta, edición, consulta) en que se abre.
 */
public abstract class AbstractEntityActionRequest implements IActionRequest {

	private static final long serialVersionUID = 1L;

	private Integer idEntity;

	private FormMode formMode;

	/**
	 * Not written by BaseActionRequestHandler.createResponsePageRef, so it does not survive a
	 * redirect to the response page.
	 */
	private Integer idPreviousSavedEntity;

	/**
	 * For subclasses that fill the fields through the chained setters.
	 */
	protected AbstractEntityActionRequest() {
	}

	protected AbstractEntityActionRequest(Integer idEntity, FormMode formMode) {
		this.idEntity = idEntity;
		this.formMode = formMode;
	}

	public Integer getIdEntity() {
		return idEntity;
	}

	public FormMode getFormMode() {
		return formMode;
	}

	/**
	 * @return La última entidad guardada, que la tabla de vuelta resalta; null si no la hay.
	 */
	public Integer getIdPreviousSavedEntity() {
		return idPreviousSavedEntity;
	}

	/**
	 * Setters return the base type, so a chain loses the subclass type and needs a cast to reach
	 * subclass methods.
	 */
	public AbstractEntityActionRequest setIdEntity(Integer idEntity) {
		this.idEntity = idEntity;
		return this;
	}

	public AbstractEntityActionRequest setFormMode(FormMode formMode) {
		this.formMode = formMode;
		return this;
	}

	public AbstractEntityActionRequest setIdPreviousSavedEntity(Integer idPreviousSavedEntity) {
		this.idPreviousSavedEntity = idPreviousSavedEntity;
		return this;
	}
}
