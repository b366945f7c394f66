/*
 * A container that renders only its body and is visible whenever at least one of its given
 * children is visible, so one group of several components can hide as a whole.
 */
package es.ralranor.dgpc.opac.web.item;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.WebMarkupContainer;

/**
 * Enclosure control panel for multiple children.
 */
public class MultipleEnclosureContainer extends WebMarkupContainer {

	private static final long serialVersionUID = 1L;

	private final Component[] children;

    public MultipleEnclosureContainer(String id, Component... children) {
        super(id);

        if (children == null || children.length == 0) {
            // Null or empty children are rejected at construction.
            throw new NullPointerException("Parameter 'children' must not be null or empty");

        }

        this.children = children;
        for (final Component child : children) {
            // A child is added only if no component with its id is already attached; every child
            // still counts toward visibility.
            if (null == get(child.getId())) {
                add(child);
            }
        }

        setRenderBodyOnly(true);
    }

    @Override
    public boolean isVisible() {
        boolean visible = false;
        for (final Component child : children) {
            // configure runs before determineVisibility so visibility set during configuration is
            // current when checked.
            child.configure();
            visible |= child.determineVisibility();
        }
        return visible;
    }
}
