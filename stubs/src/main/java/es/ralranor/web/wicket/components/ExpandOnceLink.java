/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;

/**
 * Enlace que muestra un componente oculto y desaparece: sólo se puede pulsar una vez. Si el
 * componente empieza visible, el enlace no se ve.
 */
public class ExpandOnceLink extends AjaxFallbackLink<Void> {

	private static final long serialVersionUID = 1L;

	private final Component expandable;

	private boolean expanded;

	public ExpandOnceLink(String id, Component expandable) {
		this(id, expandable, false);
	}

	/**
	 * @param expandable
	 *            componente que se muestra al pulsar
	 * @param expanded
	 *            si el componente empieza ya visible
	 */
	public ExpandOnceLink(String id, Component expandable, boolean expanded) {
		super(id);
		this.expandable = expandable;
		this.expanded = expanded;
		// Las dos marcas quedan en la página aunque estén ocultas, para repintarlas por Ajax.
		expandable.setOutputMarkupPlaceholderTag(true);
		expandable.setVisible(expanded);
		setOutputMarkupPlaceholderTag(true);
	}

	@Override
	public void onClick(AjaxRequestTarget target) {
		expanded = true;
		expandable.setVisible(true);
		if (target != null) {
			target.addComponent(expandable);
			target.addComponent(this);
		}
	}

	@Override
	public boolean isVisible() {
		return !expanded && super.isVisible();
	}
}
