package org.elbetor.commons.web.filter.entity;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.elbetor.commons.type.QueryDef;

/**
 * Evento de filtrado de una tabla de entidades: la consulta filtrada y, si la petición es Ajax, su destino.
 */
@SuppressWarnings("rawtypes")
public class EntityTableFilterEvent {

	private final AjaxRequestTarget target;

	/**
	 * Held by reference, not copied: this is the object the filter form edits.
	 */
	private final QueryDef qryDef;

	public EntityTableFilterEvent(AjaxRequestTarget target, QueryDef qryDef) {
		this.target = target;
		this.qryDef = qryDef;
	}

	/**
	 * @return null si el filtro no se envió por Ajax.
	 */
	public AjaxRequestTarget getTarget() {
		return target;
	}

	public QueryDef getQryDef() {
		return qryDef;
	}
}
