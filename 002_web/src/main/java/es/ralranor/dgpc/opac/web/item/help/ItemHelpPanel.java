package es.ralranor.dgpc.opac.web.item.help;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Panel que muestra la ayuda sobre la consulta del item.
 *
 */
public class ItemHelpPanel extends Panel{

	/**
	 * A panel with no logic; all of its content comes from its markup.
	 */
	private static final long serialVersionUID = 1L;

	public ItemHelpPanel(String id) {
		super(id);
	}
}
