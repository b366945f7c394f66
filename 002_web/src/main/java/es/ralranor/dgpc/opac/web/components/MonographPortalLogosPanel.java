package es.ralranor.dgpc.opac.web.components;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Panel html con los logos de la cabecera del portal
 *
 */
public class MonographPortalLogosPanel extends Panel {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds both header logos; markup must declare "logoLeft" and "logoRight".
	 */
	public MonographPortalLogosPanel(String id) {
		super(id);
		add(new MonographPortalLogoLeftPanel("logoLeft"));
		add(new MonographPortalLogoRightPanel("logoRight"));
	}

}
