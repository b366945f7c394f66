/*
 * A Wicket panel that adds no components or logic of its own beyond the base constructor call.
 */
package es.ralranor.dgpc.desar.web.auth.help;

import org.apache.wicket.markup.html.panel.Panel;

public class UsersEditHelpPanel extends Panel {
	private static final long serialVersionUID = 1L;

	public UsersEditHelpPanel(String id) {
		super(id);
	}	
	
}
