/*
 * Places the current monograph portal's left logo, with markup id "logo_left" and alt text "logo
 * left".
 */
package es.ralranor.dgpc.opac.web.components;

import org.apache.wicket.model.Model;

public class MonographPortalLogoLeftPanel extends MonographPortalLogoPanel {

	public MonographPortalLogoLeftPanel(String id) {
		super(id, Model.of(new MonographPortalLogoUI(MonographPortalLogoUI.Alignment.LEFT)
				.withMarkupId("logo_left")
				.withAlt("logo left"))
		);
	}

}
