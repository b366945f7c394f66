/*
 * Shows a bordered box with two links to the DjVu download address from the OPAC settings. When
 * the settings disable the download text, the box is hidden, and both links are hidden with it
 * because they are its children.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class djvuLinkPanel extends Panel {
	
	@SpringBean
	private OPACSettings opacSettings;
	
	private static final long serialVersionUID = 1L;

	public djvuLinkPanel(String id) {
		super(id);
		BoxRoundedBorders boxRoundedBorders = new BoxRoundedBorders("linkBorder");
		
		// Both links read the same download address.
		ExternalLink link = new ExternalLink("link", opacSettings.getDjvuDowloadLink());
		boxRoundedBorders.add(link);
		
		link = new ExternalLink("link2", opacSettings.getDjvuDowloadLink());
		boxRoundedBorders.add(link);
		
		// Hiding the border hides everything it contains; the panel itself stays visible.
		if (!opacSettings.isDjvuDownloadTextEnabled())
			boxRoundedBorders.setVisible(false);
		
		this.add(boxRoundedBorders);
	}

}
