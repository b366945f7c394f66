package org.elbetor.commons.web.filter.entity;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.elbetor.commons.type.QueryDef;
import org.elbetor.commons.web.event.Events;

/**
 * Formulario de filtrado de una tabla de entidades. Las subclases añaden los campos, que escriben en la consulta del
 * modelo; al filtrar se lanza un {@link EntityTableFilterEvent} a los contenedores que lo reciben.
 */
@SuppressWarnings("serial")
public abstract class EntityTableFilterPanel<T extends QueryDef<?, ?>> extends Panel {

	public EntityTableFilterPanel(String id, IModel<T> model) {
		super(id, model);
		final Form<T> form = new Form<T>("form", model);
		add(form);
		// Runs inside this constructor, before subclass fields are initialized, so the hook must
		// not depend on them.
		buildTitleFilterAndAddFilterFields(form);
		// AjaxFallbackButton passes a null target when the submit is not Ajax, and that null goes
		// into the event.
		form.add(new AjaxFallbackButton("filterButton", form) {
			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> submitted) {
				// Bubbled from the panel, so only the panel's containers receive it.
				Events.bubble(EntityTableFilterPanel.this, new EntityTableFilterEvent(target, form.getModelObject()));
			}
		});
	}

	protected abstract void buildTitleFilterAndAddFilterFields(Form<T> form);
}
