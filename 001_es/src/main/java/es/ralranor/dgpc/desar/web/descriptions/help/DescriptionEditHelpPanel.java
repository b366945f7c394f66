package es.ralranor.dgpc.desar.web.descriptions.help;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Panel que encomendado de mostrar la ayuda en la edición de descripciones.
 */
public class DescriptionEditHelpPanel extends Panel {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Panel with no components of its own; its content comes only from the markup bound to this
	 * class.
	 */
	public DescriptionEditHelpPanel(String id) {
		super(id);
	}

}
