/*
 * Lets the user pick a producer kind (person, institution or meeting) and edit its name and first
 * indicator, bound to tags "100", "110" and "111" of the shared model. A drop-down picks the kind.
 * refreshStateComponents then shows only that kind's label, text field and radio choice, and
 * repaints the form through Ajax when a target exists. Writing a non-null name through one kind's
 * model erases the other two kinds' name and indicator. At construction the first non-empty name
 * sets the starting kind. A refresh button does the same refresh by plain submit, and is hidden
 * when the session reports JavaScript enabled.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcIndicatorModel;
import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.BaseSession;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Session;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;

@Deprecated
public class ProductorEditor extends AbstractLabelEditor {

	private static final long serialVersionUID = 1L;
	/**
	 * These keys serve three roles: they are the drop-down values, their ids, and the resource
	 * keys for their display text.
	 */
	private static final String PERSON_KEY = "ProductorEditor.person";
	private static final String INSTITUTION_KEY = "ProductorEditor.institution";
	private static final String MEETING_KEY = "ProductorEditor.meeting";
	
	/**
	 * Display texts are looked up once per instance from resource keys and returned by the
	 * radio-choice renderers below.
	 */
	private final String NAME = new StringResourceModel(
			"ProductorEditor.firstName", new Model()).getString();
	private final String SURNAME = new StringResourceModel(
			"ProductorEditor.surname", new Model()).getString();
	private final String FAMILY = new StringResourceModel(
			"ProductorEditor.family", new Model()).getString();
	private final String INVERSE_ORDER = new StringResourceModel(
			"ProductorEditor.inverse.order", new Model()).getString();
	private final String DIRECT_ORDER = new StringResourceModel(
			"ProductorEditor.direct.order", new Model()).getString();
	private final String JURISIDICTION = new StringResourceModel(
			"ProductorEditor.jurisdiction", new Model()).getString();
	
	/**
	 * The components are kept as fields so the visibility helpers and clear methods can reach them
	 * after construction.
	 */
	private DropDownChoice typeProductorDDC;
	private RadioChoice personChoice;
	private RadioChoice institutionChoice;
	private RadioChoice meetingChoice;
	private TextField personNameTF;
	private TextField institutionNameTF;
	private TextField meetingNameTF;
	private SimpleFormComponentLabel personNameLabel;
	private SimpleFormComponentLabel institutionNameLabel;
	private SimpleFormComponentLabel meetingNameLabel;
	/**
	 * The Ajax refresh repaints this whole form, so it needs a markup id.
	 */
	private Form form;
	
	public ProductorEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
		form = new Form("form");
		
		List productorList = Arrays.asList(new String [] {PERSON_KEY, INSTITUTION_KEY, MEETING_KEY});
		List personList = Arrays.asList(new Character [] {new Character('0'), new Character('1'), new Character('2')});
		List institutionList = Arrays.asList(new Character [] {new Character('0'), new Character('1'), new Character('2')});
		// Meetings offer only indicator values '0' and '2'; there is no '1' option as persons and
		// institutions have.
		List meetingList = Arrays.asList(new Character [] {new Character('0'), new Character('2')});
		
		// The renderer uses the key itself as the option id and shows the resource text found
		// under that key.
		typeProductorDDC = new DropDownChoice("productorTypeDDC", new Model(), productorList, new IChoiceRenderer() {
			private static final long serialVersionUID = 1L;

			public String getIdValue(Object object, int index) {
				return (String) object;
			}

			public Object getDisplayValue(Object object) {
				return new StringResourceModel((String)object, new Model()).getString();
			}
		}) {
			private static final long serialVersionUID = 1L;

			// This runs when the selection changes on the server side, for example through
			// setModelObject in the constructor. It refreshes visibility with no Ajax target.
			@Override
			protected void onModelChanged() {
				String selected = (String) typeProductorDDC.getModelObject();
				refreshStateComponents(selected, null);
			}
		};
		typeProductorDDC.setLabel(new ResourceModel("ProductorEditor.type"));
		// On a client-side change, the selection is refreshed and the form is added to the Ajax
		// target for repainting.
		typeProductorDDC.add(new AjaxFormComponentUpdatingBehavior("onchange"){
			private static final long serialVersionUID = 1L;
			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				String selected = (String) typeProductorDDC.getModelObject();
				refreshStateComponents(selected, target);
			}
		});
		
		
		form.add(new SimpleFormComponentLabel("productorTypeLabel", typeProductorDDC));
		
		
		// A non-null name for a person erases the institution and meeting data. Writing null, as
		// the clear methods do, erases nothing else.
		MarcModel personModel = new MarcModel(model, "100", 'a') {
			private static final long serialVersionUID = 1L;

			@Override
			public void setObject(String newValue) {
				super.setObject(newValue);

				if(null != newValue) {
					clearInstitution();
					clearMeetting();
				}
			}
		};
		
		MarcModel institutionModel = new MarcModel(model, "110", 'a') {
			private static final long serialVersionUID = 1L;

			@Override
			public void setObject(String newValue) {
				super.setObject(newValue);

				if(null != newValue) {
					clearPerson();
					clearMeetting();
				}
			}
		};
		
		MarcModel meetingModel = new MarcModel(model, "111", 'a') {
			private static final long serialVersionUID = 1L;

			@Override
			public void setObject(String newValue) {
				super.setObject(newValue);

				if(null != newValue) {
					clearPerson();
					clearInstitution();
				}
			}
		};
		
		// Builds fields with ids "personNameTF", "institutionNameTF" and "meetingNameTF", which
		// the labels below point to.
		this.personNameTF = buildSimpleLabeledTextField("personName", personModel);
		this.institutionNameTF = buildSimpleLabeledTextField("institutionName", institutionModel);
		this.meetingNameTF = buildSimpleLabeledTextField("meetingName", meetingModel);
		
		personNameLabel = new SimpleFormComponentLabel("personNameLabel", personNameTF);
		institutionNameLabel = new SimpleFormComponentLabel("institutionNameLabel", institutionNameTF);
		meetingNameLabel = new SimpleFormComponentLabel("meetingNameLabel", meetingNameTF);
		
		// Maps indicator '0' to first name, '1' to surname and '2' to family. Any other value
		// renders as null.
		IChoiceRenderer personChoiceRender = new IChoiceRenderer(){
			private static final long serialVersionUID = 1L;
			public Object getDisplayValue(Object object) {
				char c = (Character) object;
				if (c == '0') return NAME;
				if (c == '1') return SURNAME;
				if (c == '2') return FAMILY;
				return null;
			}
			public String getIdValue(Object object, int index) {
				return object.toString();
			}
		};
		
		// For institutions, '0' shows inverse order, '1' shows jurisdiction and '2' shows direct
		// order.
		IChoiceRenderer institutionChoiceRender = new IChoiceRenderer(){
			private static final long serialVersionUID = 1L;
			public Object getDisplayValue(Object object) {
				char c = (Character) object;
				if (c == '0') return INVERSE_ORDER; 
				if (c == '1') return JURISIDICTION;
				if (c == '2') return DIRECT_ORDER;
				return null;
			}
			public String getIdValue(Object object, int index) {
				return object.toString();
			}
		};
		
		IChoiceRenderer meetingChoiceRender = new IChoiceRenderer(){
			private static final long serialVersionUID = 1L;
			public Object getDisplayValue(Object object) {
				char c = (Character) object;
				if (c == '0') return INVERSE_ORDER; 
				if (c == '2') return DIRECT_ORDER;
				return null;
			}
			public String getIdValue(Object object, int index) {
				return object.toString();
			}
		};

		// Each radio choice reads and writes the first indicator of its own tag in the shared
		// model.
		this.personChoice = new RadioChoice(
				"personChoice",
				new MarcIndicatorModel(model, "100",
						MarcIndicatorModel.IND1), personList, personChoiceRender);

		this.institutionChoice = new RadioChoice(
				"institutionChoice",
				new MarcIndicatorModel(model, "110",
						MarcIndicatorModel.IND1), institutionList, institutionChoiceRender);
		
		this.meetingChoice = new RadioChoice(
				"meetingChoice",
				new MarcIndicatorModel(model, "111",
						MarcIndicatorModel.IND1), meetingList, meetingChoiceRender);
		
		// An empty suffix removes the text RadioChoice appends after each option.
		this.personChoice.setSuffix("");
		this.institutionChoice.setSuffix("");
		this.meetingChoice.setSuffix("");
		
		form.setOutputMarkupId(true);
		
		// A placeholder tag keeps a hidden choice in the markup, so an Ajax repaint can show it
		// again later.
		personChoice.setOutputMarkupId(true);
		personChoice.setOutputMarkupPlaceholderTag(true);
		
		institutionChoice.setOutputMarkupId(true);
		institutionChoice.setOutputMarkupPlaceholderTag(true);
		
		meetingChoice.setOutputMarkupId(true);
		meetingChoice.setOutputMarkupPlaceholderTag(true);
		
		personNameLabel.setOutputMarkupId(true);
		institutionNameLabel.setOutputMarkupId(true);
		meetingNameLabel.setOutputMarkupId(true);
		
		form.add(personNameLabel);
		form.add(institutionNameLabel);
		form.add(meetingNameLabel);
		
		form.add(personNameTF);
		form.add(institutionNameTF);
		form.add(meetingNameTF);
		form.add(typeProductorDDC);
		form.add(personChoice);
		form.add(institutionChoice);
		form.add(meetingChoice);
		
		// This is the non-Ajax path: submitting refreshes visibility from the current selection.
		// An unselected type is skipped.
		Button refreshButton = new Button("refreshButton") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				String selected = (String) typeProductorDDC.getModelObject();
				if (selected != null) refreshStateComponents(selected, null);
				super.onSubmit();
			}
		};
		
		form.add(refreshButton);
		add(form);
		
		
		// The starting kind is picked in the order person, institution, meeting, by the first name
		// that is not empty. Example: the person name is empty and the institution name is "X".
		// Then institution parts are shown, the type becomes INSTITUTION_KEY, and a missing
		// indicator defaults to '0'. With no names at all, every group is hidden.
		if(!Strings.isEmpty((CharSequence) this.personNameTF.getModelObject())) {
			refreshStateComponents(PERSON_KEY, null);
			typeProductorDDC.setModelObject(PERSON_KEY);

			if(this.personChoice.getModelObject() == null) {
				this.personChoice.setModelObject(new Character('0'));
			}
		} else if(!Strings.isEmpty((CharSequence) this.institutionNameTF.getModelObject())) {
			refreshStateComponents(INSTITUTION_KEY, null);
			typeProductorDDC.setModelObject(INSTITUTION_KEY);

			if(this.institutionChoice.getModelObject() == null) {
				this.institutionChoice.setModelObject(new Character('0'));
			}
		} else if(!Strings.isEmpty((CharSequence) this.meetingNameTF.getModelObject())) {
			refreshStateComponents(MEETING_KEY, null);
			typeProductorDDC.setModelObject(MEETING_KEY);

			if(this.meetingChoice.getModelObject() == null) {
				this.meetingChoice.setModelObject(new Character('0'));
			}
		} else {
			hideAll();
		}
		
		// The session is cast to BaseSession. When JavaScript is on, the Ajax behaviour makes the
		// button redundant, so it is hidden.
		if (((BaseSession)Session.get()).isJavaScriptEnabled()) {
			refreshButton.setVisible(false);
		}
		
	}
	
	/**
	 * A selection that matches no key leaves visibility as it is, but the form is still repainted
	 * when a target is given.
	 */
	private void refreshStateComponents(String selection, AjaxRequestTarget target) {
		if (selection.equals(PERSON_KEY)) onlyShowPerson();
		else if (selection.equals(INSTITUTION_KEY)) onlyShowInstitution();
		else if (selection.equals(MEETING_KEY)) onlyShowMeeting();
		
		updateComponents(target);
	}

	private void onlyShowPerson() {
		personVisible(true);
		institutionVisible(false);
		meetingVisible(false);
	}

	private void onlyShowInstitution() {
		personVisible(false);
		institutionVisible(true);
		meetingVisible(false);
	}
	
	private void onlyShowMeeting() {
		personVisible(false);
		institutionVisible(false);
		meetingVisible(true);
	}
	
	private void hideAll() {
		personVisible(false);
		institutionVisible(false);
		meetingVisible(false);
	}

	/**
	 * The three visibility helpers always toggle the label, text field and radio choice together,
	 * so a group never shows only in part.
	 */
	private void meetingVisible(boolean visibility) {
		this.meetingNameTF.setVisible(visibility);
		this.meetingNameLabel.setVisible(visibility);
		this.meetingChoice.setVisible(visibility);
	}

	private void institutionVisible(boolean visibility) {
		this.institutionNameLabel.setVisible(visibility);
		this.institutionNameTF.setVisible(visibility);
		this.institutionChoice.setVisible(visibility);
	}

	private void personVisible(boolean visibility) {
		this.personNameLabel.setVisible(visibility);
		this.personNameTF.setVisible(visibility);
		this.personChoice.setVisible(visibility);
	}
	
	/**
	 * The clear methods write null through each component to its indicator and name models.
	 */
	private void clearMeetting() {
		this.meetingChoice.setModelObject(null);
		this.meetingNameTF.setModelObject(null);
	}

	private void clearInstitution() {
		this.institutionChoice.setModelObject(null);
		this.institutionNameTF.setModelObject(null);
	}

	private void clearPerson() {
		this.personChoice.setModelObject(null);
		this.personNameTF.setModelObject(null);
	}
	
	/**
	 * All three name fields share the label key "ProductorEditor.name". Each field's id is the
	 * given id with "TF" appended.
	 */
	private TextField buildSimpleLabeledTextField(String id, IModel model) {
		String idTextField = id + "TF";
		String resourceKey = "ProductorEditor.name";
		TextField textfield = new TextField(idTextField, model);
		textfield.setLabel(new ResourceModel(resourceKey));
		textfield.setOutputMarkupId(true);
		textfield.setOutputMarkupPlaceholderTag(true);
		return textfield;
	}
	
	/**
	 * Without a target (the constructor or a plain submit), the next normal render picks up the
	 * visibility changes.
	 */
	private void updateComponents(AjaxRequestTarget target) {
		if (target != null) target.addComponent(form);
	}
	
}
