/*
 * Renders one logo of the current monograph portal as an image wrapped in a link. The alignment in
 * the model decides whether the left or right link and image URL properties of the portal
 * configuration are read, and the model's markup id and alt text go onto the image.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.web.results.CurrentMonographPortalSearcher;
import es.ralranor.web.wicket.components.StaticImage;

import org.apache.wicket.behavior.SimpleAttributeModifier;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;

public class MonographPortalLogoPanel extends Panel {

	@SpringBean
	private CurrentMonographPortalSearcher currentMonographPortalSearcher;
	private static final long serialVersionUID = 1L;
	
	public MonographPortalLogoPanel(String id, IModel<MonographPortalLogoUI> model) {
		super(id, model);
	}

	/**
	 * The portal lookup and child creation happen here, after super.onInitialize(), rather than in
	 * the constructor.
	 */
	@Override
	protected void onInitialize() {
		super.onInitialize();

		MonographPortalDTO monographPortalDTO = currentMonographPortalSearcher.search(this);
		MonographPortalLogoUI logoConfigUI = (MonographPortalLogoUI) getDefaultModelObject();
		
		// The property name is picked by alignment: LEFT reads "linkLogoLeft", anything else reads
		// "linkLogoRight".
		ExternalLink linkLogo = new ExternalLink("link", new PropertyModel(monographPortalDTO.getConfiguration(), 
				logoConfigUI.alignment() == MonographPortalLogoUI.Alignment.LEFT ? "linkLogoLeft" : "linkLogoRight" ));
		add(linkLogo);
		// Same choice for the image: "urlLogoLeft" for LEFT, otherwise "urlLogoRight".
		IModel<String> urlModel = new PropertyModel(monographPortalDTO.getConfiguration(),
				logoConfigUI.alignment() == MonographPortalLogoUI.Alignment.LEFT ? "urlLogoLeft" :"urlLogoRight" );

		StaticImage logoImg = new StaticImage("img", urlModel);
		logoImg.add(new SimpleAttributeModifier("id", logoConfigUI.markupId()));
		logoImg.add(new SimpleAttributeModifier("alt", logoConfigUI.alt()));

		linkLogo.add(logoImg);
		// Hides the image when its URL is empty; the surrounding link stays in the hierarchy.
		logoImg.setVisible(isVisibleLogo(logoImg));
	}

	private boolean isVisibleLogo(StaticImage logo) {
		return !Strings.isEmpty(logo.getDefaultModelObjectAsString());
	}
	
}
