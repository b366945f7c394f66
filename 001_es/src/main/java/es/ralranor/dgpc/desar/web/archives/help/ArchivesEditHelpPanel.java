/*
 * Empty help panel for archive editing; it adds no child components beyond its id.
 */
package es.ralranor.dgpc.desar.web.archives.help;

import org.apache.wicket.markup.html.panel.Panel;

public class ArchivesEditHelpPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public ArchivesEditHelpPanel(String id) {
		super(id);
	}
}
