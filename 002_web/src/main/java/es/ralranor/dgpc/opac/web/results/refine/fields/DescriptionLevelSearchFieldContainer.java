/*
 * Builds the description-level refine field as a multiple-choice component and keeps two views of
 * the selection in step. One view is the outer string model; the other is the list of
 * DescriptionLevelDTO held by the choice. When the field is built, the string is split on commas,
 * and each integer id is resolved through the injected level service to preselect the choice. When
 * the user changes the selection, the chosen list goes to the injected search-terms builder, and
 * the value it produces is written back into the string model. Both injected beans serve these two
 * directions, so they must be available before getSearchField is called.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.web.components.DescriptionLevelMultipleChoice;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.search.SearchTermsBuilder;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;

/**
 * Panel for searching by 'description level'.
 */
@SuppressWarnings("serial")
public abstract class DescriptionLevelSearchFieldContainer extends AbstractSearchFieldContainer<String> {

	private static final long serialVersionUID = 1590984031634073179L;
	
	@SpringBean
	private SearchTermsBuilder searchTermsBuilder;
	@SpringBean
	private DescriptionLevelService descriptionLevelService;
	
	public DescriptionLevelSearchFieldContainer(String id, IModel<String> model, Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> generalModel) {
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}

	@Override
	public Component getSearchField(String id, final IModel<String> model, IConverter converter) {
		// Every level returned by the service becomes an option, so the preselected DTOs built
		// below must come from the same service for the choice to recognise them as selected.
		List<DescriptionLevelDTO> listDescriptionLevel = this.descriptionLevelService.getDescriptionLevels();
		DescriptionLevelMultipleChoice checkBoxMultipleChoiceDescriptionLevel = 
				new DescriptionLevelMultipleChoice(id, listDescriptionLevel) {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			@Override
			protected void onModelChanged() {
				super.onModelChanged();
				// The choice's own model holds the selected DTO list; the cast relies on the model
				// set further down, which always wraps a list of DescriptionLevelDTO.
				List<DescriptionLevelDTO> descriptionLevels = (List<DescriptionLevelDTO>)getDefaultModelObject();
  	        	if(descriptionLevels != null) { // En ocasiones se puede quedar a null si se elimina todos los niveles de descripcion
  	        		// The builder turns the selected list into one term, and only its value string
  	        		// is kept in the outer model. When the list is null, the outer model keeps
  	        		// whatever value it had before.
  	        		String values = DescriptionLevelSearchFieldContainer.this.searchTermsBuilder.descriptionLevelTermBuilder(descriptionLevels).getValue();
  	        		model.setObject(values);
  	        	}
			}
		};
		// The initial selection is derived from the current string value, so reopening a refine
		// field with "3,5" shows levels 3 and 5 ticked.
		checkBoxMultipleChoiceDescriptionLevel.setModel(new Model(getDescriptionsLevelsById(model.getObject())));
		checkBoxMultipleChoiceDescriptionLevel.setLabel(new ResourceModel("descriptionLevels"));
		return checkBoxMultipleChoiceDescriptionLevel;
	}
	
	private ArrayList<DescriptionLevelDTO> getDescriptionsLevelsById(String idList) {
		ArrayList<DescriptionLevelDTO> listDescriptionLevel = new ArrayList<DescriptionLevelDTO>();
		// A null or empty id list gives an empty selection instead of an attempt to parse
		// anything.
		if (!Strings.isEmpty(idList)) {
			String[] descLevelIdArray= idList.split(",");
			for(String descLevelId: descLevelIdArray) {
				// Tokens are parsed in order, so "3,5" looks up level 3 and then level 5. A token
				// with spaces or letters, such as " 5", makes Integer.parseInt throw
				// NumberFormatException, and a repeated id is looked up and added twice.
				listDescriptionLevel.add(this.descriptionLevelService.getDescriptionLevelById(Integer.valueOf(Integer.parseInt(descLevelId))));
			}
		}
		return listDescriptionLevel;
	}
}
