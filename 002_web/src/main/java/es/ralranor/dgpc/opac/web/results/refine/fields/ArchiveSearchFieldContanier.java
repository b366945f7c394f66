/*
 * Provides the archive filter of the refine form as a list of check boxes, one per archive from
 * the archive service. The term value is a String, while the check boxes work on ArchiveDTO
 * objects, so the field keeps its own list model. That list is filled from the ids in the string
 * when the field is built. Whenever the selection changes, it is turned back into a string through
 * the SearchTermsBuilder and written to the value model. Removal is left abstract for the factory
 * to supply.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.search.SearchTermsBuilder;
import es.ralranor.utils.Strings;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.CheckBoxMultipleChoice;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.IConverter;

public abstract class ArchiveSearchFieldContanier extends AbstractSearchFieldContainer<String>{

	private static final long serialVersionUID = 5043464659776136543L;

	@SpringBean
	SearchTermsBuilder searchTermsBuilder;
	
	@SpringBean(name="archiveService")
	ArchiveService archiveService;
	
	/**
	 * Constructor, it build a form field and a label container for that field.
	 * In addition, it build a link to remove the field container.
	 * 
	 * @param id
	 * @param model
	 * @param ajaxComponentsToUpdate
	 * @param generalModel
	 */
	public ArchiveSearchFieldContanier(final String id, IModel<String> model, final Component[] ajaxComponentsToUpdate, 
			final IModel<AddSearchTermsSpecializedForm> generalModel) {
		
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}
	
	/**
	 * Get Archives check box list
	 */
	@Override
	public Component getSearchField(String id, final IModel<String> model, IConverter converter) {

		List<ArchiveDTO> listArchive = archiveService.getArchives();

		// Each check box shows the archive property and uses idArchive as its submitted value.
		ChoiceRenderer<ArchiveDTO> choiceRendererArchive = new ChoiceRenderer<ArchiveDTO>("archive", "idArchive");
		CheckBoxMultipleChoice<ArchiveDTO> checkBoxMultipleChoiceArchive = new CheckBoxMultipleChoice<ArchiveDTO>(id, listArchive, choiceRendererArchive) {

			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			@Override
			protected void onModelChanged() {
				super.onModelChanged();
				
				// A null selection leaves the value model untouched. Otherwise the builder's term
				// value for the selected archives replaces it.
				List<ArchiveDTO> archives = (List<ArchiveDTO>) getDefaultModelObject();
				if (archives != null) {
					String values = searchTermsBuilder.archiveTermBuilder(archives).getValue();
					model.setObject(values);
				}
			}
		};
		
		// The initial selection comes from the current value, so a term that already names
		// archives shows them ticked.
		checkBoxMultipleChoiceArchive.setModel(new Model(getArchivesById(model.getObject())));
		checkBoxMultipleChoiceArchive.setLabel(new ResourceModel("archive"));
		
		return checkBoxMultipleChoiceArchive;
	}

	/**
	 * Parses a comma-separated list of numeric ids into archives looked up one by one. Example:
	 * "3,12" gives two lookups, for 3 and 12. A list that Strings.isEmpty treats as empty gives an
	 * empty result, and a part such as " 12" with a space makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private ArrayList<ArchiveDTO> getArchivesById(String idList) {
		ArrayList<ArchiveDTO> listArchive = new ArrayList<ArchiveDTO>();
		
		if(!Strings.isEmpty(idList)){
			String[] archivesIdArray = idList.split(",");
			for (String string : archivesIdArray) {
				listArchive.add(archiveService.getArchiveById(Integer.parseInt(string)));
			}
		}
		
		return listArchive;
	}

}
