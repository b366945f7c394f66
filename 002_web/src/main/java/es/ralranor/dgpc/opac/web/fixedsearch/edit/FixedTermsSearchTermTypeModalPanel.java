/*
 * Supplies the two edit fields that the abstract fixed-term modal panel asks its subclasses for,
 * and limits both to enumerated choices. The term type becomes a drop-down over every
 * SearchTermType constant, sorted by description. The DTO keeps the type as a String, so the
 * field's model turns that String into a constant when reading. The condition becomes a drop-down
 * over the text form of each SearchTermCondition constant.
 */
package es.ralranor.dgpc.opac.web.fixedsearch.edit;

import es.ralranor.dgpc.opac.sengine.SearchTermCondition;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;

/** The Class FixedTermsSearchTermTypeModalPanel. 
 * contains {@link SearchTermType} key values in the select 
 *
 */
public abstract class FixedTermsSearchTermTypeModalPanel extends FixedTermsModalPanel {


	/**
	 * Instantiates a new fixed terms search term type modal panel.
	 *
	 * @param id the id
	 * @param fixedTermsModel the fixed terms model
	 * @param formMode the form mode
	 */
	public FixedTermsSearchTermTypeModalPanel(String id,IModel<FixedTermDTO> fixedTermsModel, FormMode formMode) {
		super(id,fixedTermsModel,formMode);
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.web.fixedsearch.edit.FixedTermsModalPanel#addFixedTermTypeEditField(org.apache.wicket.model.IModel)
	 */
	@Override
	protected FormComponent addFixedTermTypeEditField(IModel<FixedTermDTO> fixedTermsModel) {                     
		// Options read as description, a dash and the key: description D with key K shows "D - K",
		// and K is the value posted for that option.
		IChoiceRenderer<SearchTermType> choiceRendererSearchTermType = new IChoiceRenderer<SearchTermType>(){
			@Override
			public Object getDisplayValue(SearchTermType searchTermType) {
				return searchTermType.getDescription().concat(" - ").concat(searchTermType.getKey());
			}

			@Override
			public String getIdValue(SearchTermType searchTermType,int index) {
				return searchTermType.getKey();
			}
		};   	

		// Reading goes straight to the DTO in fixedTermsModel rather than through the property
		// path, because the stored String must become a SearchTermType for the drop-down to match
		// it against its choices.
		DropDownChoice<SearchTermType> searchTypeDropDown = new DropDownChoice<SearchTermType>("searchTermType",new PropertyModel(fixedTermsModel,"searchTermType") {
			@Override
			public Object getObject() {
				String key = ((FixedTermDTO)fixedTermsModel.getObject()).getSearchTermType();
				// A DTO with no type yields null, so no option is preselected; otherwise
				// Enum.valueOf needs the exact constant name and throws IllegalArgumentException
				// for any other text.
				if (key != null ) {
					return SearchTermType.valueOf(key);
				}else{
					return key;
				}  
			}    		 
		},this.sortByValues(),choiceRendererSearchTermType);

		return searchTypeDropDown;
	}

	/**
	 * Order SearchTermType values by description.
	 *
	 * @return the list
	 */
	private List<SearchTermType> sortByValues(){
		List<SearchTermType> list = new LinkedList<SearchTermType>(Arrays.asList(SearchTermType.values()));
		// Each element is resolved again through valueOf(toString()) and then ordered by
		// String.compareTo on descriptions, which is case-sensitive; Collections.sort is stable,
		// so equal descriptions keep declaration order.
		Collections.sort(list, new Comparator(){
			@Override
			public int compare(Object obj1, Object obj2) {
				SearchTermType searchTermTypeObj1 = SearchTermType.valueOf(obj1.toString());
				SearchTermType searchTermTypeObj2 = SearchTermType.valueOf(obj2.toString());

				return searchTermTypeObj1.getDescription().compareTo(searchTermTypeObj2.getDescription());  
			}
		});
		return list;
	}  

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.opac.web.fixedsearch.edit.FixedTermsModalPanel#addFixedTermConditionsEditField()
	 */
	@Override
	protected FormComponent addFixedTermConditionsEditField() {
		List<String> searchTermCondition = this.toSearchTermConditionsStringValues();
		DropDownChoice<String> searchTermConditionDropDown = new DropDownChoice<String>("condition",searchTermCondition);		 			
		return searchTermConditionDropDown;		                    		            
	}    
	
	/**
	 * To search term conditions string values.
	 *
	 * @return the list
	 */
	private List<String> toSearchTermConditionsStringValues(){
		List<String> stringValues = new LinkedList<String>();
		// Choices stay in declaration order, unsorted, unlike the term type list.
		for (SearchTermCondition value : SearchTermCondition.values()) {			
			stringValues.add(value.toString());
		}
		return stringValues;
	}	
}
