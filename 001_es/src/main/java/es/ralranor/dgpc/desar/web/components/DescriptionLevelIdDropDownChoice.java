/*
 * Drop-down whose model holds the Integer id of a description level rather than the DTO itself;
 * the two overrides supply the full list and a single-id lookup, both delegated to the injected
 * service.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.web.wicket.components.EntityIdDropDownChoice;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Description level drop down choice that finds be all the descriptions levels
 * available on the repository.
 */
public class DescriptionLevelIdDropDownChoice extends
		EntityIdDropDownChoice<DescriptionLevelDTO> {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private DescriptionLevelService descriptionLevelService;

	/**
	 * 
	 * @see EntityIdDropDownChoice#EntityIdDropDownChoice(String)
	 */
	public DescriptionLevelIdDropDownChoice(String id) {
		super(id);
	}

	/**
	 * 
	 * @see EntityIdDropDownChoice#EntityIdDropDownChoice(String, IModel)
	 */
	public DescriptionLevelIdDropDownChoice(String id, IModel<Integer> model) {
		super(id, model);
	}

	/**
	 * {@inheritDoc}
	 */
	protected List<DescriptionLevelDTO> getEntitiesList() {
		return descriptionLevelService.getDescriptionLevels();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected DescriptionLevelDTO getEntity(Integer idEntity) {
		// Resolves one id to its DTO by a direct service lookup, instead of searching the list
		// from getEntitiesList.
		return descriptionLevelService.getDescriptionLevelById(idEntity);
	}

}
