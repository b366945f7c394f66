/*
 * Wicket panel with no components or logic of its own; the constructor only hands its id to Panel.
 */
package es.ralranor.dgpc.opac.web.search.help;

import org.apache.wicket.markup.html.panel.Panel;

public class HistoryHelpPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public HistoryHelpPanel(String id) {
		super(id);
	}

}
