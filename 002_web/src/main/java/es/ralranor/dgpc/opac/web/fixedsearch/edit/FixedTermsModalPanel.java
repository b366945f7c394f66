/*
 * Base modal form for one FixedTermDTO. It adds three required, labelled fields, each inside a
 * feedback border on the form from BasePanelForm: the search term type, the condition and the
 * value. Subclasses supply the type and condition editors, while the value is always a TextArea.
 * The compound model binds each component id to the DTO property of the same name.
 */
package es.ralranor.dgpc.opac.web.fixedsearch.edit;

import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;

abstract class FixedTermsModalPanel extends BasePanelForm<FixedTermDTO> {
	
	
	/**
	 * Fields are added in the order type, condition, value. The abstract hooks run from this
	 * constructor, before any subclass constructor body, so they must not rely on subclass
	 * instance fields.
	 */
	public FixedTermsModalPanel(String id, IModel<FixedTermDTO> model, FormMode formMode) {
		super(id, new CompoundPropertyModel(model), formMode);
		
		addFixedTermTypeField(model);
		addFixedTermConditionsField();
		addFixedTermValueField();
	}


	private void addFixedTermTypeField(IModel<FixedTermDTO> model) {
		// The model is handed to the hook so the subclass can bind its editor to the same DTO.
		FormComponent searchTypeDropDown = addFixedTermTypeEditField(model);
		searchTypeDropDown.setLabel(new ResourceModel("fixedTermsModalPanel.searchTermType"));
		getForm().add(new FormComponentFeedbackBorder("searchTypeBorder").add(searchTypeDropDown));
		SimpleFormComponentLabel searchTypeField = new SimpleFormComponentLabel("searchTypeLabel", searchTypeDropDown);
		getForm().add(searchTypeField);
		// Required is set after the component is attached, so it applies whatever editor the
		// subclass returns.
		searchTypeDropDown.setRequired(true);
	}

	// Each subclass supplies its own editor components
	abstract protected FormComponent addFixedTermTypeEditField(IModel<FixedTermDTO> model);
	
	abstract protected FormComponent  addFixedTermConditionsEditField();


	private void addFixedTermValueField() {
		// The id "value" binds to the DTO's value property through the compound model.
		TextArea value = new TextArea("value");
		value.setRequired(true);
		value.setLabel(new ResourceModel("fixedTermsModalPanel.value"));
		getForm().add(new FormComponentFeedbackBorder("valueBorder").add(value));
		SimpleFormComponentLabel valueDateField = new SimpleFormComponentLabel("valueLabel", value);
		getForm().add(valueDateField);
	}


	/**
	 * Protected, so a subclass can replace the whole condition field setup. The hook's component
	 * is used as a String component.
	 */
	protected void addFixedTermConditionsField() {
		FormComponent<String> conditionFormComponent = addFixedTermConditionsEditField();
		conditionFormComponent.setLabel(new ResourceModel("fixedTermsModalPanel.condition"));
		getForm().add(new FormComponentFeedbackBorder("conditionBorder").add(conditionFormComponent));
		SimpleFormComponentLabel valorTypeField = new SimpleFormComponentLabel("conditionLabel", conditionFormComponent);
		getForm().add(valorTypeField);
		conditionFormComponent.setRequired(true);
	}

	/**
	 * Entity human name to show on the modal panel.
	 */
    protected String getHumanEntityName() {
        // The name is resolved from the resource key "fixedTermsModalPanel.humanName", looked up
        // relative to this component.
        return (String) new StringResourceModel("fixedTermsModalPanel.humanName", this, null).getObject();
    }
	

}
