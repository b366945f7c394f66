/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.breadcrumb;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.extensions.breadcrumb.BreadCrumbBar;
import org.apache.wicket.extensions.breadcrumb.IBreadCrumbModel;
import org.apache.wicket.extensions.breadcrumb.IBreadCrumbParticipant;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Barra de migas (la de Wicket Extensions) cuyas migas son enlaces Ajax: al pulsar una se activa
 * su participante y se repinta por Ajax el componente dado (la barra tiene que estar dentro de él).
 * Sin JavaScript se repinta la página.
 */
public class AjaxBreadCrumbBar extends BreadCrumbBar {

	private static final long serialVersionUID = 1L;

	private final Component componentToUpdate;

	/**
	 * @param componentToUpdate
	 *            componente que se repinta al cambiar de miga
	 */
	public AjaxBreadCrumbBar(String id, Component componentToUpdate) {
		super(id);
		this.componentToUpdate = componentToUpdate;
		componentToUpdate.setOutputMarkupId(true);
	}

	@Override
	protected Component newBreadCrumbComponent(String id, int index, int total,
			IBreadCrumbParticipant breadCrumbParticipant) {
		boolean enableLink = getEnableLinkToCurrent() || (index < (total - 1));
		return new AjaxBreadCrumbComponent(id, getSeparatorMarkup(), index, this, breadCrumbParticipant, enableLink);
	}

	/**
	 * Se ha cambiado de miga con Ajax; repinta el componente indicado al crear la barra.
	 */
	protected void onBreadCrumbActivated(AjaxRequestTarget target, IBreadCrumbParticipant participant) {
		target.addComponent(componentToUpdate);
	}

	/**
	 * Una miga: el separador (salvo en la primera) y el enlace con el título del participante.
	 */
	private static final class AjaxBreadCrumbComponent extends Panel {

		private static final long serialVersionUID = 1L;

		AjaxBreadCrumbComponent(String id, String separatorMarkup, int index, final AjaxBreadCrumbBar breadCrumbBar,
				final IBreadCrumbParticipant breadCrumbParticipant, boolean enableLink) {
			super(id);
			add(new Label("sep", (index > 0) ? separatorMarkup : "").setEscapeModelStrings(false).setRenderBodyOnly(true));
			AjaxFallbackLink<Void> link = new AjaxFallbackLink<Void>("link") {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(AjaxRequestTarget target) {
					IBreadCrumbModel breadCrumbModel = breadCrumbBar;
					breadCrumbModel.setActive(breadCrumbParticipant);
					if (target != null) {
						breadCrumbBar.onBreadCrumbActivated(target, breadCrumbParticipant);
					}
				}
			};
			link.setEnabled(enableLink);
			add(link);
			link.add(new Label("label", breadCrumbParticipant.getTitle()).setRenderBodyOnly(true));
		}
	}
}
