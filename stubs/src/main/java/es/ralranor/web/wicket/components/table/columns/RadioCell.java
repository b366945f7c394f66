/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.columns;

import org.apache.wicket.markup.html.form.Radio;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Celda de {@link RadioColumn}: el marcado del input de tipo radio.
 */
class RadioCell extends Panel {

	private static final long serialVersionUID = 1L;

	static final String RADIO_ID = "radio";

	RadioCell(String id, Radio<?> radio) {
		super(id);
		add(radio);
	}
}
