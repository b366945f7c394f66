/*
 * Lists description levels, each shown as its short code styled by DescriptionLevelLabel and its
 * full description.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;

import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.util.ListModel;

/** Muestra un listado de los niveles de descripcion */
public class DescriptionLevelsPanel extends Panel {
	private static final long serialVersionUID = 1L;

	public DescriptionLevelsPanel(String id, IModel<ListModel<DescriptionLevelDTO>> model) {
		super(id);
		// Unwraps the outer model and the inner ListModel once, at construction; the ListView then
		// holds this list, so a different list set on the model later is not picked up.
		List<DescriptionLevelDTO> descriptionLevelsList = model.getObject().getObject();
		ListView<DescriptionLevelDTO> dlevels = new ListView<DescriptionLevelDTO>("descriptionLevels", descriptionLevelsList) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<DescriptionLevelDTO> item) {
				// Muestra el nivel de descripcion
				String shortDesc = item.getModelObject().getShortDesc();
				// The label gets the CSS classes for this short code.
				item.add(new DescriptionLevelLabel("shortDesc", shortDesc));
				String descriptionLevel = item.getModelObject().getDescriptionLevel();
				item.add(new Label("description", descriptionLevel));
			}
		};

		add(dlevels);
	}
}
