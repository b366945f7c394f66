/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.entity.components;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.model.IModel;

/**
 * {@link EntityTableEditLink} con enlaces Ajax: ver, editar y borrar llaman a los métodos de la
 * subclase con el target de la petición (p.ej. para abrir una ventana modal).
 */
public abstract class AjaxEntityTableEditLink extends EntityTableEditLink {

	private static final long serialVersionUID = 1L;

	public AjaxEntityTableEditLink(String id, IModel<?> rowModel) {
		this(id, rowModel, new EntityTableEditLinkSettings());
	}

	public AjaxEntityTableEditLink(String id, IModel<?> rowModel, EntityTableEditLinkSettings settings) {
		super(id, rowModel, settings);
	}

	@Override
	protected AbstractLink newActionLink(String id, final int operation) {
		return new AjaxLink<Void>(id) {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				switch (operation) {
				case READ:
					onViewClick(target);
					break;
				case UPDATE:
					onEditClick(target);
					break;
				case DELETE:
					onDeleteClick(target);
					break;
				default:
					throw new IllegalArgumentException("Operación no soportada: " + operation);
				}
			}
		};
	}

	public abstract void onViewClick(AjaxRequestTarget target);

	public abstract void onEditClick(AjaxRequestTarget target);

	public abstract void onDeleteClick(AjaxRequestTarget target);
}
