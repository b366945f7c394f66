/*
 * Places the current monograph portal's right logo, with markup id "logo_right" and alt text "logo
 * right".
 */
package es.ralranor.dgpc.opac.web.components;

import org.apache.wicket.model.Model;

public class MonographPortalLogoRightPanel extends MonographPortalLogoPanel {

	public MonographPortalLogoRightPanel(String id) {
		super(id, Model.of(new MonographPortalLogoUI(MonographPortalLogoUI.Alignment.RIGHT)
				.withMarkupId("logo_right")
				.withAlt("logo right"))
		);
	}

}
