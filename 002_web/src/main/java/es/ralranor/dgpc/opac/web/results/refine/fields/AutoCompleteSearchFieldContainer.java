package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.components.FieldBuilder;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.convert.IConverter;

public abstract class AutoCompleteSearchFieldContainer extends AbstractSearchFieldContainer<String>{
	
	private static final long serialVersionUID = 8552350253156428174L;
		
	/**
	 * Constructor, it build a form field and a label container for that field.
	 * In addition, it build a link to remove the field container.
	 * 
	 * @param id
	 * @param model
	 * @param ajaxComponentsToUpdate
	 * @param generalModel
	 */
	public AutoCompleteSearchFieldContainer(final String id, IModel<String> model, final Component[] ajaxComponentsToUpdate, 
			final IModel<AddSearchTermsSpecializedForm> generalModel) {
		
		super(id, model, ajaxComponentsToUpdate, generalModel);
	}
	
	/**
	 * Get an autocomplete text field for the currently selected term
	 */
	@Override
	public Component getSearchField(String id, final IModel<String>  model, IConverter converter) {

		// The autocomplete suggestions depend on the term type that the subclass supplies, and the
		// converter is passed in from the container.
		final FormComponent anyTermField = FieldBuilder.get().AutoCompleteTextField(id, getSearchTermType(), converter);
		anyTermField.setModel(model);
		anyTermField.setLabel(new ResourceModel(getLabelResourceModelId()));		
		return anyTermField;
	}

	/**
	 * The type of term whose values are suggested by the autocomplete.
	 */
	public abstract SearchTermType getSearchTermType();
	
	/**
	 * Key in the resource bundle for the field's label.
	 */
	public abstract String getLabelResourceModelId();

}
