/*
 * Wicket panel that adds no child components, so all it shows comes from its associated markup.
 */
package es.ralranor.dgpc.desar.web.modifications.help;

import org.apache.wicket.markup.html.panel.Panel;

public class ItemModificationHelpPanel extends Panel{

	private static final long serialVersionUID = 1L;

	public ItemModificationHelpPanel(String id) {
		super(id);
	}
}
