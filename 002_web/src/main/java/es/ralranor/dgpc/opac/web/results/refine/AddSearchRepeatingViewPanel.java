/*
 * Abstract Wicket panel that repeats one component per list item under the id searchTerms.
 * Subclasses decide what each component is and whether its row shows. Each render rebuilds
 * componentsInPanel, so callers can reach the form fields currently on screen.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

public abstract class AddSearchRepeatingViewPanel<M> extends Panel {

	private static final long serialVersionUID = -4783936154535812352L;

	private List<Component> componentsInPanel = new ArrayList<Component>();
	private ListView<M> repeatingComponentsView;

	public AddSearchRepeatingViewPanel(String id) {
		super(id);
		// Keeps a placeholder tag in the markup while the panel is hidden, so Ajax can still
		// target it and show it again.
		setOutputMarkupPlaceholderTag(true);

		repeatingComponentsView = new ListView<M>("searchTerms") {
			private static final long serialVersionUID = -6566360573704167765L;

			@Override
			protected void populateItem(final ListItem<M> item) {
				// Eliminar estos componentes una sola vez
				if (item.getIndex() == 0) {
					// Index 0 marks the start of a new pass. With an empty list, populateItem
					// never runs and the previous entries stay.
					clearComponentList();
				}

				
				// Ahora se añade una vez
				Component newComponent = newComponent("value", item.getModel());
				item.add(newComponent);
				// Components in hidden rows are collected too.
				componentsInPanel.add(newComponent);

				boolean isComponentVisible = isComponentVisible(item.getModel());
				item.setVisible(isComponentVisible);

			}

		};
		add(repeatingComponentsView);
	}

	private void clearComponentList() {
		// Called once per render, when the first item is populated.
		componentsInPanel.clear();
	}

	public abstract Component newComponent(String wicketId, IModel<M> model);
	
	public abstract boolean isComponentVisible(IModel<M> model);
	
	public List<Component> getCurrentFormFieldsInPanel() {
		// Returns the live list itself, which the next render clears and refills.
		return componentsInPanel;
	}

}
