/*
 * Empty help panel for the archive table; it adds no components of its own.
 */
package es.ralranor.dgpc.desar.web.archives.help;

import org.apache.wicket.markup.html.panel.Panel;

public class ArchivesTableHelpPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public ArchivesTableHelpPanel(String id) {
		super(id);
	}
}
