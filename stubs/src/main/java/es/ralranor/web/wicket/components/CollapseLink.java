/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.model.AbstractReadOnlyModel;

/**
 * Enlace que muestra y oculta otro componente cada vez que se pulsa. Con JavaScript repinta por
 * Ajax el componente y el propio enlace; sin él, la página entera. El enlace lleva la clase CSS
 * "expanded" o "collapsed" según esté el componente.
 */
public class CollapseLink extends AjaxFallbackLink<Void> {

	private static final long serialVersionUID = 1L;

	private final Component collapsible;

	private boolean expanded;

	/**
	 * @param collapsible
	 *            componente que se muestra y oculta
	 * @param expanded
	 *            si el componente empieza visible
	 */
	public CollapseLink(String id, Component collapsible, boolean expanded) {
		super(id);
		this.collapsible = collapsible;
		this.expanded = expanded;
		// El componente oculto deja su marca en la página para poder volver a pintarlo por Ajax.
		collapsible.setOutputMarkupPlaceholderTag(true);
		collapsible.setVisible(expanded);
		setOutputMarkupId(true);
		add(new AttributeModifier("class", true, new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return CollapseLink.this.expanded ? "expanded" : "collapsed";
			}
		}));
	}

	@Override
	public void onClick(AjaxRequestTarget target) {
		expanded = !expanded;
		collapsible.setVisible(expanded);
		if (target != null) {
			target.addComponent(collapsible);
			target.addComponent(this);
		}
	}

	/**
	 * @return si el componente está a la vista
	 */
	public boolean isExpanded() {
		return expanded;
	}
}
