/*
 * Builds the results help panel from the available description levels and a settings flag. The
 * levels are shown through a DescriptionLevelsPanel, and the flag chooses which help screenshot
 * appears and whether the extra container is shown.
 */
package es.ralranor.dgpc.opac.web.results.help;

import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.web.components.DescriptionLevelsPanel;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.util.List;

import org.apache.wicket.ResourceReference;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.util.ListModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class ResultsHelpPanel extends Panel {
	private static final long serialVersionUID = 1L;
	@SpringBean
	private DescriptionLevelService descriptionLevelService;
	@SpringBean
	private OPACSettings opacSettings;

	public ResultsHelpPanel(String id) {
		super(id);
		// nivel de descripcion
		List<DescriptionLevelDTO> descriptionLevels = descriptionLevelService
				.getDescriptionLevels();
		ListModel<DescriptionLevelDTO> descriptionLevelsModel = new ListModel<DescriptionLevelDTO>(descriptionLevels);
		// The list model is wrapped once more because DescriptionLevelsPanel takes a model whose
		// object is itself a ListModel, not the bare list.
		IModel<ListModel<DescriptionLevelDTO>> model = new Model(descriptionLevelsModel);
		add(new DescriptionLevelsPanel("descriptionLevels", model));
		WebMarkupContainer modMasContainer = new WebMarkupContainer("modMasContainer");
		WebMarkupContainer detailContainer = new WebMarkupContainer("detailContainer");
		add(modMasContainer);
		add(detailContainer);
		// Both branches add a component with the same "image" id, so the markup always gets
		// exactly one image; only the file name and the visibility of modMasContainer differ.
		if (opacSettings.isInDesar()) {
			// The image is resolved next to this class's package, keyed by the session locale and
			// style, so localized or styled variants of the file can be served.
			add(new Image("image", new ResourceReference(
					ResultsHelpPanel.class,
					"desar_description.png",
					Session.get().getLocale(),
					Session.get().getStyle())));
			modMasContainer.setVisible(true);
			detailContainer.setVisible(true);
		} else {
			add(new Image("image", new ResourceReference(
					ResultsHelpPanel.class,
					"capturaresultados.png",
					Session.get().getLocale(),
					Session.get().getStyle())));
			modMasContainer.setVisible(false);
			// detailContainer is visible in both branches; only modMasContainer depends on the
			// flag.
			detailContainer.setVisible(true);
		}

	}
}
