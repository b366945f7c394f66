/*
 * Builds the Wicket panel for editing a description item. It adds state, visibility, archive and
 * form selectors bound to the item model, a select-all/none control over the per-field checkboxes,
 * and a list of field editors built from a form definition. The constructor builds the field list
 * once. updateFieldEditors rebuilds it when the form choice changes by Ajax, when the refresh
 * button submits, or when the MARC edit link is clicked. Each rebuild swaps the list view in place
 * and repoints the listView field. The selectedEditorsForCopy map from the settings is handed to
 * every list view that is built.
 */
package es.ralranor.dgpc.desar.web.descriptions;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.dgpc.desar.web.components.ArchiveDropDownChoice;
import es.ralranor.dgpc.desar.web.components.FormDropDownChoice;
import es.ralranor.dgpc.desar.web.components.SelectAllNoneDropDownChoice;
import es.ralranor.dgpc.desar.web.components.SelectAllNoneStatusType;
import es.ralranor.dgpc.desar.web.components.StateDropDownChoice;
import es.ralranor.dgpc.desar.web.components.VisibilityDropDownChoice;
import es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel;
import es.ralranor.dgpc.desar.web.descriptions.components.SuperiorLevel;
import es.ralranor.dgpc.desar.web.descriptions.editors.MarcRecordEditor;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.Session;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.behavior.IBehavior;
import org.apache.wicket.behavior.SimpleAttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponentLabel;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.web.widgets.DescriptionFieldsListView;
import org.elbetor.web.widgets.DescriptionFieldsListViewParameter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DescriptionFormFields extends Panel {

	private static final Logger log = LoggerFactory.getLogger(DescriptionFormFields.class);

	private static final long serialVersionUID = 1L;

	@SpringBean(name = "desar.itemService")
	private ItemService itemService;

	@SpringBean(name = "desar.formService")
	private FormService formService;

	@SpringBean
	private NubaSetting nubaSetting;


	/**
	 * The field list currently attached to the container. It must be reassigned after each
	 * replaceWith, so that select-all/none and setDefaultValuesToEmptyFields act on the list that
	 * is actually rendered.
	 */
	private DescriptionFieldsListView<ItemDTO> listView;

	/**
	 * Added to the Ajax target after a rebuild so that the whole form re-renders. The
	 * constructor's local formPage shadows this field until it is assigned.
	 */
	private Form formPage;

	/**
	 * Holds the same map reference the settings carry. Every list view built by
	 * addFieldEditorsToForm receives it, so selections recorded by one list stay visible to the
	 * caller.
	 */
	private final Map<Component, IModel<ItemDTO>> selectedEditorsForCopy;

	/**
	 * Defaults are false, false and true: state and visibility show unless configured off, and the
	 * MARC edit link shows unless configured off.
	 */
	private static final NubaProperty<Boolean> DESAR_WEB_FORMS_HIDE_DESCRIPTION_STATE = new NubaProperty.Builder<Boolean>("desar.web.forms.hidedescriptionstate").defaultValue(false).build();

	private static final NubaProperty<Boolean> DESAR_WEB_FORMS_HIDE_VISIBILITY = new NubaProperty.Builder<Boolean>("desar.web.forms.hidevisibility").defaultValue(false).build();

	private static final NubaProperty<Boolean> DESAR_SHOW_EDITMARCBUTTON = new NubaProperty.Builder<Boolean>("desar.show.editMarcButton.enabled").defaultValue(true).build();

	/**
	 * Reads every value from settings before validating, so a null settings argument fails with
	 * NullPointerException. Only editForm is checked explicitly.
	 */
	DescriptionFormFields(final String id, final IModel<ItemDTO> model, DescriptionFormFieldsSettings settings) {
		super(id, model);

		FormDTO editForm = settings.getEditForm();
		Form formPage = settings.getFormPage();
		Map<Component, IModel<ItemDTO>> selectedEditorsForCopy = settings.getSelectedEditorsForCopy();
		FormMode formMode = settings.getFormMode();
		Integer copiedFromIdItem = settings.getCopiedFromIdItem();

		// Mapa usado para saber qué componentes son editores seleccionados para copia
		this.selectedEditorsForCopy = selectedEditorsForCopy;

		// The only use of editForm is its id, which loads the full definition further down.
		if (null == editForm) {
			throw new IllegalArgumentException("editForm can't be null");
		}

		this.formPage = formPage;

		if (log.isDebugEnabled()) {
			log.debug("DescriptionFormFields() - start");
			log.debug("DescriptionFormFields() - editForm: " + editForm);
			Object modelObj = model.getObject();
			log.debug("DescriptionFormFields() - model object null?: " + (modelObj == null));
			log.debug("DescriptionFormFields() - model object class: " + (modelObj != null ? modelObj.getClass() : "null"));
		}

		// Selector con el estado de estado
		StateDropDownChoice stateDropDownChoice = new StateDropDownChoice("ddcState", new PropertyModel(model, "state"));

		// Si la propiedad está a true el combo de estado se oculta
		if (nubaSetting.getValueAsBoolean(DESAR_WEB_FORMS_HIDE_DESCRIPTION_STATE)) {
			// The combo is still added below because the markup expects a component with this id,
			// even when it is not rendered.
			stateDropDownChoice.setVisible(false);
		}

		add(stateDropDownChoice);
		add(new FormComponentLabel("ddcStateLabel", stateDropDownChoice));

		// Selector con el estado de visibilidad
		VisibilityDropDownChoice ddcVisibility = new VisibilityDropDownChoice("ddcVisibility", new PropertyModel(model, "visibility"));

		// Si la propiedad está a true el combo de visibilidad se oculta
		if (nubaSetting.getValueAsBoolean(DESAR_WEB_FORMS_HIDE_VISIBILITY)) {
			ddcVisibility.setVisible(false);
		}

		add(ddcVisibility);
		add(new FormComponentLabel("ddcVisibilityLabel", ddcVisibility));

		// Walks the items of whichever list view is current when the selection changes. It assumes
		// each item has a CheckBox child named selectedComponent, and a different component type
		// there throws ClassCastException.
		SelectAllNoneDropDownChoice selectAllNoneChoice = new SelectAllNoneDropDownChoice("ddcSelectAllNone") {
			@Override
			protected void onSelectionChanged(AjaxRequestTarget target, SelectAllNoneStatusType optionSelected) {
				log.debug("Applying status {} to {}'s chilren", optionSelected, listView.getId());

				Iterator<? extends ListItem<FieldDTO>> it = listView.iterator();
				while (it.hasNext()) {
					ListItem<FieldDTO> listItem = it.next();
					CheckBox fieldSelector = (CheckBox) listItem.get("selectedComponent");

					switch (optionSelected) {
						case ALL:
							fieldSelector.setModelObject(true);
							break;
						case NONE:
							fieldSelector.setModelObject(false);
							break;
						// Any option other than ALL or NONE leaves the checkbox value unchanged,
						// but the checkbox is still added to the target below.
						default:
					}

					target.addComponent(fieldSelector);
				}
			}
		};

		add(selectAllNoneChoice);

		ArchiveDropDownChoice archiveChoice = new ArchiveDropDownChoice("ddcArchive", new PropertyModel(model, "archive"));
		add(archiveChoice);
		add(new FormComponentLabel("ddcArchiveLabel", archiveChoice));

		// The Ajax update has already written the chosen form into the item's form property, so
		// updateFieldEditors picks up the new form id from the item itself.
		FormDropDownChoice formChoice = new FormDropDownChoice("ddcForms", FormType.DESCRIPTION, new PropertyModel<FormDTO>(model, "form")) {
			private static final long serialVersionUID = 1L;

			protected void onUpdate(AjaxRequestTarget target) {
				updateFieldEditors(target, formMode, copiedFromIdItem, settings.isSelectAllFieldsByDefault(), false);
			}

		};

		add(formChoice);
		add(new FormComponentLabel("ddcFormsLabel", formChoice));

		// Muestra el editor de etiquetas MARC
		Link showEditTags = new Link("showEditTagsButton") {
			public void onClick() {
				updateFieldEditors(null, formMode, copiedFromIdItem, settings.isSelectAllFieldsByDefault(), true);
			}
		};

		showEditTags.setVisible(nubaSetting.getValueAsBoolean(DESAR_SHOW_EDITMARCBUTTON));
		add(showEditTags);
		// si el navegador tiene javascript se oculta el botón de refresco

		Button refreshButton = new Button("refreshButton") {

			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				// Form processing has already pushed the selected form into the model before
				// onSubmit runs, so the rebuild uses the new choice.
				updateFieldEditors(null, formMode, copiedFromIdItem, settings.isSelectAllFieldsByDefault(), false);
				super.onSubmit();
			}

		};

		// Assumes the session is a BaseSession; any other session type throws ClassCastException.
		BaseSession baseSession = (BaseSession) Session.get();
		if (baseSession.isJavaScriptEnabled()) {
			refreshButton.setVisible(false);
		}

		add(refreshButton);

		// The initial field list comes from editForm's id, not from the item's own form property.
		FormDTO formDTO = formService.getFormDefinition(editForm.getIdForm());

		// Reads form.title from the item on each render, so the title follows later changes of
		// form.
		add(new Label("formTitle", new PropertyModel<String>(getDefaultModel(), "form.title")));

		WebMarkupContainer container = new WebMarkupContainer("container");
		// Gives the container a stable DOM id for Ajax rendering.
		container.setOutputMarkupId(true);

		listView = addFieldEditorsToForm(model, formDTO, formMode, copiedFromIdItem, settings.isSelectAllFieldsByDefault());
		container.add(listView);

		add(container);

		if (log.isDebugEnabled()) {
			log.debug("DescriptionFormFields() - end");
		}
	}

	/**
	 * Assigns a css class for the form container to permit targeted
	 * editor style
	 */
	private void assignCssClassToFormContainer(FormDTO formDTO) {
		// Resets the class attribute to empty, then appends the form-specific class. For form id 7
		// the class ends up containing Form7.
		add(new SimpleAttributeModifier("class", ""));
		add(new AttributeAppender("class", new Model<String>("Form" + formDTO.getIdForm()), " "));
	}

	private DescriptionFieldsListView<ItemDTO> addFieldEditorsToForm(IModel<ItemDTO> model, FormDTO formDTO, FormMode formMode, Integer copiedFromIdItem, boolean selectAllFieldsByDefault) {

		// Sorts the DTO's own field list in place by order. A field with a null order makes
		// compareTo throw NullPointerException.
		assignCssClassToFormContainer(formDTO);
		// Order field descriptors


		Collections.sort(formDTO.getFields(), new Comparator<FieldDTO>() {

			@Override
			public int compare(FieldDTO o1, FieldDTO o2) {
				return o1.getOrder().compareTo(o2.getOrder());
			}
		});

		DescriptionFieldsListViewParameter<ItemDTO> listViewParameters = new DescriptionFieldsListViewParameter<ItemDTO>(formDTO.getFields(), formMode, selectAllFieldsByDefault, copiedFromIdItem, selectedEditorsForCopy, true);

		// The id must stay components, because replaceWith only accepts a replacement with the
		// same id as the component it replaces.
		return new DescriptionFieldsListView<ItemDTO>("components", model, listViewParameters);

	}

	/**
	 * Rebuilds the field editors for the form currently held by the item. It first resets the MARC
	 * record when the form is new and not a copy. It then loads that form's definition, optionally
	 * swaps its fields for the MARC editor set, and replaces the list view. Finally it re-renders
	 * formPage when called through Ajax.
	 */
	private void updateFieldEditors(final AjaxRequestTarget target, FormMode formMode, Integer copiedFromIdItem, boolean selectAllFieldsByDefault, boolean showMarcXML) {
		ItemDTO itemDTO = (ItemDTO) getDefaultModelObject();

		FormDTO formListDTO = itemDTO.getForm();

		Integer idForm = formListDTO.getIdForm();

		if (formMustBePopulatedWithDefaultValues(formMode, copiedFromIdItem)) {
			Integer idItem = itemDTO.getIdEntity();
			ItemDTO originalItemDTO;
			// A null id means the item has not been stored yet, so a fresh entity from the service
			// supplies the default record.
			if (null == idItem) {
				originalItemDTO = (ItemDTO) itemService.initNewEntity();
			} else {
				originalItemDTO = itemService.getItem(idItem);
			}

			// Overwrites the item's MARC record, so the new editors start from that record rather
			// than from values typed under the previous form.
			itemDTO.setMarcRecord(originalItemDTO.getMarcRecord());
		}

		// Loads the definition afresh on every call, because showEditMarcRecordEditor and the sort
		// both change the DTO they are given.
		final FormDTO formDTO = formService.getFormDefinition(idForm);

		// check if user clicked editmarcrecord button
		if (showMarcXML) {
			// formTemp is the same object as formDTO, with its fields replaced.
			FormDTO formTemp = showEditMarcRecordEditor(formDTO);
			DescriptionFieldsListView<ItemDTO> replacementListView = addFieldEditorsToForm((IModel<ItemDTO>) getDefaultModel(), formTemp, formMode, copiedFromIdItem, selectAllFieldsByDefault);
			listView.replaceWith(replacementListView);
			listView = replacementListView;
		} else {
			DescriptionFieldsListView<ItemDTO> replacementListView = addFieldEditorsToForm((IModel<ItemDTO>) getDefaultModel(), formDTO, formMode, copiedFromIdItem, selectAllFieldsByDefault);
			listView.replaceWith(replacementListView);
			listView = replacementListView;
		}

		// The link and the refresh button pass null, and their normal request already renders the
		// page.
		if (target != null) {
			target.addComponent(formPage);
		}
	}

	// replaces the formDTO field list with the MARC record editor fields
	private FormDTO showEditMarcRecordEditor(FormDTO formDTO) {
		// The three fields are numbered 1, 2 and 3, so the sort in addFieldEditorsToForm keeps
		// them in this order. Only the description level is required, and the MARC tag editor is
		// built with editable set to false.
		FieldDTO fieldDescriptionLevel = getFieldDTO("Nivel de Descripci\u00f3n", DescriptionLevel.class.getName(), true, true, 1);

		FieldDTO fieldSuperiorLevel = getFieldDTO("Nivel de Superior", SuperiorLevel.class.getName(), false, true, 2);

		FieldDTO fieldMarcModelEditor = getFieldDTO("Etiquetas Marc", MarcRecordEditor.class.getName(), false, false, 3);

		List<FieldDTO> fieldDTOList = new ArrayList<FieldDTO>();
		fieldDTOList.add(fieldDescriptionLevel);
		fieldDTOList.add(fieldSuperiorLevel);
		fieldDTOList.add(fieldMarcModelEditor);

		// Changes the passed DTO itself, so the caller's reference also sees the three-field list.
		formDTO.setFields(fieldDTOList);

		return formDTO;

	}

	/**
	 * Every field built here is visible, and the rest of its flags come from the arguments.
	 */
	private FieldDTO getFieldDTO(String label, String className, boolean requiered, boolean editable, Integer order) {
		FieldDTO fieldDTO = new FieldDTO();
		fieldDTO.setLabel(label);
		fieldDTO.setClassName(className);
		fieldDTO.setRequiered(requiered);
		fieldDTO.setEditable(editable);
		fieldDTO.setVisible(true);
		fieldDTO.setOrder(order);
		return fieldDTO;
	}

	/**
	 * Worked example: new mode with copiedFromIdItem 5 gives false, so the copied record is kept.
	 * New mode with null gives true, and edit mode always gives false.
	 */
	private boolean formMustBePopulatedWithDefaultValues(FormMode formMode, Integer copiedFromIdItem) {
		// copiedFromIdItem == null => Hacer el .setMarcRecord(original(marcRecord))
		return formMode.isNew() && copiedFromIdItem == null;
	}

	/**
	 * Delegates to the current list view and returns its result, so it must not run before the
	 * constructor has assigned listView.
	 */
	boolean setDefaultValuesToEmptyFields() {
		return listView.setDefaultValuesToEmptyFields();
	}

	/**
	 * Carries the constructor inputs in one object. The anonymous form selector, link and button
	 * keep referring to formMode, copiedFromIdItem and this settings object for the panel's whole
	 * life.
	 */
	public static class DescriptionFormFieldsSettings implements Serializable {

		private static final long serialVersionUID = 1L;

		private FormDTO editForm;

		private Form formPage;

		private Map<Component, IModel<ItemDTO>> selectedEditorsForCopy;

		private FormMode formMode;

		private Integer copiedFromIdItem;

		private boolean selectAllFieldsByDefault;

		DescriptionFormFieldsSettings(FormDTO editForm, Form formPage, Map<Component, IModel<ItemDTO>> selectedEditorsForCopy, FormMode formMode, Integer copiedFromIdItem, boolean selectAllFieldsByDefault) {
			super();
			this.editForm = editForm;
			this.formPage = formPage;
			this.selectedEditorsForCopy = selectedEditorsForCopy;
			this.formMode = formMode;
			this.copiedFromIdItem = copiedFromIdItem;
			this.selectAllFieldsByDefault = selectAllFieldsByDefault;
		}

		FormDTO getEditForm() {
			return editForm;
		}

		Form getFormPage() {
			return formPage;
		}

		Map<Component, IModel<ItemDTO>> getSelectedEditorsForCopy() {
			return selectedEditorsForCopy;
		}

		FormMode getFormMode() {
			return formMode;
		}

		Integer getCopiedFromIdItem() {
			return copiedFromIdItem;
		}

		boolean isSelectAllFieldsByDefault() {
			return selectAllFieldsByDefault;
		}

		@Override
		public String toString() {
			// Includes formPage and the map through their own toString output.
			return "DescriptionFormFieldsSettings [editForm=" + editForm + ", formPage=" + formPage + ", selectedEditorsForCopy=" + selectedEditorsForCopy + ", formMode=" + formMode + ", copiedFromIdItem=" + copiedFromIdItem + ", selectAllFieldsByDefault=" + selectAllFieldsByDefault + "]";
		}

	}
}
