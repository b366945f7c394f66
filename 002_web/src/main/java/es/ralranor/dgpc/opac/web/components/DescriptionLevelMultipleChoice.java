/*
 * Checkbox list of the given description levels. Each label shows the short code in a span styled
 * with DescriptionLevelLabel's CSS classes, followed by the level's descriptionLevel text.
 */
package es.ralranor.dgpc.opac.web.components;

import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;

import java.util.List;

import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.ChoiceRenderer;

/**
 * Multiple choice que muestra los niveles de descripcion indicados.
 * getModelObject es el conjunto de description levels seleccionados.
 * 
 * 
 */
public class DescriptionLevelMultipleChoice extends
		CheckBoxMultipleChoice<DescriptionLevelDTO> {
	private static final long serialVersionUID = 1L;

	public DescriptionLevelMultipleChoice(String id,
			List<DescriptionLevelDTO> choices) {
		// Display text comes from the descriptionLevel property, and values from
		// idDescriptionLevel.
		super(id, choices, new ChoiceRenderer<DescriptionLevelDTO>(
				"descriptionLevel", "idDescriptionLevel") {
			private static final long serialVersionUID = 1L;

			@Override
			public Object getDisplayValue(DescriptionLevelDTO al) {
				
				String levelDescription = al.getShortDesc();
				String className = DescriptionLevelLabel
						.getAssociatedCSS(levelDescription);
				StringBuffer sb = new StringBuffer();
				sb.append("<span class=\"").append(className).append("\">");
				sb.append(al.getShortDesc());
				sb.append("</span>");
				
				sb.append(super.getDisplayValue(al));
				return sb.toString();
			}
			
		});
		// Turned off so the span is output as markup, not as escaped text.
		setEscapeModelStrings(false);
	}
}
