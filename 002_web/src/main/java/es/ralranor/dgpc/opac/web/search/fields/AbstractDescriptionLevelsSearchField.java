/*
 * Shared base for the description-level search fields. It builds a required checkbox list with id
 * "descriptionLevels", whose choices come from the injected DescriptionLevelService.
 */
package es.ralranor.dgpc.opac.web.search.fields;

import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.web.components.DescriptionLevelMultipleChoice;

import java.util.List;

import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Clase en comun para todos los componentes relacionados con la descripcion.
 * 
 */
abstract class AbstractDescriptionLevelsSearchField {

	@Autowired()
	private DescriptionLevelService descriptionLevelService;

	/**
	 * Fetches the levels from the service on every call and wraps them in a
	 * DescriptionLevelMultipleChoice. The caller must add the result to a container whose markup
	 * has the id descriptionLevels.
	 */
	public CheckBoxMultipleChoice<DescriptionLevelDTO> createDescriptionLevelCheckBox() {
		final List<DescriptionLevelDTO> list = this.descriptionLevelService.getDescriptionLevels();
		final CheckBoxMultipleChoice<DescriptionLevelDTO> checkBoxMultipleChoice = new DescriptionLevelMultipleChoice(
				"descriptionLevels", list);
		// Because the list is required, form validation fails when the user ticks no level.
		checkBoxMultipleChoice.setRequired(true);

		return checkBoxMultipleChoice;
	}

}
