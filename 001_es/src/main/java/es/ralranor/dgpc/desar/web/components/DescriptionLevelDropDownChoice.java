/*
 * Drop-down of DescriptionLevelDTO objects whose choice list is the full result of the description
 * level service; each entry is labelled by its descriptionLevel property and identified by
 * idDescriptionLevel.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.web.wicket.components.EntityDropDownChoice;

import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Description level DropDown choice that finds be all the descriptions levels
 * available on the repository.
 * 
 */
public class DescriptionLevelDropDownChoice extends EntityDropDownChoice<DescriptionLevelDTO> {

	
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private; Wicket's Spring injection fills it from the bean named
	 * descriptionLevelService, and getChoicesList depends on it.
	 */
	@SpringBean(name="descriptionLevelService")
	DescriptionLevelService descriptionLevelService;
	
	public DescriptionLevelDropDownChoice(String id,
			IModel<DescriptionLevelDTO> model) {
		super(id, model);
	}

	public DescriptionLevelDropDownChoice(String id) {
		super(id);
	}
	
	/**
	 * @see es.ralranor.web.wicket.components.EntityDropDownChoice#newChoiceRenderer()
	 */
	@Override
	protected ChoiceRenderer<DescriptionLevelDTO> newChoiceRenderer() {
		return new ChoiceRenderer<DescriptionLevelDTO>("descriptionLevel", "idDescriptionLevel");
	}

	/**
	 * @see es.ralranor.web.wicket.components.EntityDropDownChoice#getChoicesList()
	 */
	protected List<DescriptionLevelDTO> getChoicesList() {
		// Returns the service's list as is, with no filtering or sorting applied here.
		return descriptionLevelService.getDescriptionLevels();
	}

}
