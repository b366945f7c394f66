/*
 * Form for one fixed search condition, with a condition type dropdown and a required value field.
 * Both fields bind through property models on the passed model, while the base form gets a
 * CompoundPropertyModel around it. Each field is wrapped in a feedback border and paired with a
 * label component that shows its resource-backed label.
 */
package es.ralranor.dgpc.opac.web.fixedsearch.edit;

import es.ralranor.dgpc.opac.service.dto.FixedSearchConditionDTO;
import es.ralranor.dgpc.opac.type.FixedSearchConditionType;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;

/**
 * Form to create/update fixed search condition.
 */
abstract class FixedConditionsModalPanel extends BasePanelForm<FixedSearchConditionDTO> {

	public FixedConditionsModalPanel(String id, IModel<FixedSearchConditionDTO> model, FormMode formMode) {
		super(id, new CompoundPropertyModel<FixedSearchConditionDTO>(model), formMode);

		// DropDown for select the condition type
		List<FixedSearchConditionType> fixedSearchConditionTypes = Arrays.asList(FixedSearchConditionType.values());
		// The choices are every FixedSearchConditionType value, and the default ChoiceRenderer
		// displays each one's toString.
		@SuppressWarnings("unchecked")
		DropDownChoice<FixedSearchConditionType> fixedSearchConditionTypeDropDown = new DropDownChoice("conditionType",
				new PropertyModel(model, "conditionType"),
				fixedSearchConditionTypes,
				new ChoiceRenderer());
		// The label is set before the SimpleFormComponentLabel is built, because that component
		// shows the label it finds on the field.
		fixedSearchConditionTypeDropDown.setLabel(new ResourceModel("fixedConditionsModalPanel.conditionType"));
		getForm().add(new FormComponentFeedbackBorder("conditionTypeBorder").add(fixedSearchConditionTypeDropDown));
		SimpleFormComponentLabel valorTypeField = new SimpleFormComponentLabel("conditionTypeLabel", fixedSearchConditionTypeDropDown);
		getForm().add(valorTypeField);

		// TextField for enter the condition value
		FormComponent<String> valorConditionComponente = new TextField<String>("conditionValue",
				new PropertyModel(model, "conditionValue"))
		.setRequired(true);
		// A submit with an empty value fails the required check, and the field is flagged inside
		// conditionValueBorder.
		valorConditionComponente.setLabel(new ResourceModel("fixedConditionsModalPanel.conditionValue"));
		getForm().add(new FormComponentFeedbackBorder("conditionValueBorder").add( valorConditionComponente ) );
		SimpleFormComponentLabel valorCondicionField = new SimpleFormComponentLabel("conditionValueLabel", valorConditionComponente );
		getForm().add(valorCondicionField);
	}

	protected String getHumanEntityName() {
		// The key is looked up relative to this component, so the panel's own properties file can
		// supply the name.
		return (String)new StringResourceModel("fixedConditionsModalPanel.humanName", this, null).getObject();
	}
}
