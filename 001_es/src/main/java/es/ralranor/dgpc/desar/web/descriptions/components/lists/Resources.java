/*
 * Edits the attachments list of the model object. A multipart form takes either an uploaded file
 * or a URL from FileUploadOrURLFieldPanel, and the validator requires one of them. On submit,
 * addNewField turns the input into an AttachmentDTO and appends it to the ListEditor bound to the
 * attachments property. Uploaded files are stored at once through AttachmentService under a
 * normalized client file name, while URLs become unmanaged DTOs with the URL as source. Each
 * listed item shows a thumbnail and a remove button; removal may delete stored content, then
 * refreshes the list and form through Ajax.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.service.AttachmentService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.web.item.attachments.ThumbnailAttachmentPanel;
import es.ralranor.web.wicket.components.form.IndependentInternalFormValidator;
import es.ralranor.web.wicket.components.form.IndpendentInternalForm;
import es.ralranor.web.wicket.entity.components.list.ListEditor;
import es.ralranor.web.wicket.entity.components.list.RemoveButton;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Bytes;
import org.elbetor.core.resources.store.normalization.IFilePathNormalization;
import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.elbetor.web.widgets.interfaces.IDESARComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Resources extends Panel implements IDESARComponent {

	private static final Logger log = LoggerFactory.getLogger(Resources.class);

	private static final long serialVersionUID = 1L;

	@SpringBean(name = "desar.attachmentService")
	private AttachmentService attachmentService;

	@SpringBean
	private IFilePathNormalization filePathNormalization;

	@SpringBean
	private NubaSetting nubaSetting;

	/**
	 * The upload limit is in kilobytes. The default of 2048 becomes Bytes.kilobytes(2048), so
	 * uploads are capped at 2 MB unless configured otherwise.
	 */
	private final static NubaProperty<Integer> DESAR_WEB_ATTACHMENTS_SIZE = new NubaProperty.Builder(
			"desar.web.attachments.size").defaultValue(2048).build();

	/**
	 * This panel supplies whichever input component is current; the validator and addNewField both
	 * dispatch on its type.
	 */
	private FileUploadOrURLFieldPanel fileUploadOrURLFieldPanel;

	private WebMarkupContainer container;

	private ListEditor values;

	/**
	 * The form is created as a field initializer, so it already exists when the constructor
	 * configures it and adds its children.
	 */
	private Form formAdd = new IndpendentInternalForm("formAdd") {
		private static final long serialVersionUID = 1L;

		@Override
		protected void onIndependentInternalSubmit() {
			// A null result leaves the list unchanged. That happens when nothing was uploaded,
			// storing failed or the URL was empty.
			Object object = addNewField();
			if (object != null) {
				values.addItem((Serializable) object);
			}
		}
	};

	@SuppressWarnings("unchecked")
	public Resources(String id, IModel model) {
		super(id);

		formAdd.setOutputMarkupId(true);

		fileUploadOrURLFieldPanel = new FileUploadOrURLFieldPanel("fileUploadOrURLFieldPanel");
		formAdd.add(fileUploadOrURLFieldPanel);
		// Multipart encoding is required for the uploaded file to reach the server.
		formAdd.setMultiPart(true);
		formAdd.setMaxSize(Bytes.kilobytes(nubaSetting.getValueAsInteger(DESAR_WEB_ATTACHMENTS_SIZE)));

		// The container wraps the list so Ajax can re-render it as a whole; that is why it needs
		// an output markup id.
		container = new WebMarkupContainer("container");
		container.setOutputMarkupId(true);
		add(container);

		// The list editor works on the attachments property of the model object.
		values = new ListEditor("values", new PropertyModel(model, "attachments")) {
			private static final long serialVersionUID = 1L;

			protected void onPopulateItem(final Item item) {
				AttachmentDTO attachmentDTO = (AttachmentDTO) item.getModelObject();
				log.debug("onPopulateItem() - Mostrando attachment: {}", attachmentDTO);
				ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings thumbnailAttachmentPanelSettings = new ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings();
				thumbnailAttachmentPanelSettings.setFormEditMode(true);
				// The thumbnail is built from the attachment's source, which is either the stored
				// file's source or the URL.
				item.add(new ThumbnailAttachmentPanel("thumbnail", new Model(attachmentDTO.getSource()),
						thumbnailAttachmentPanelSettings));
				// onRemoveItem cleans up the stored content, and afterRemoveItem refreshes the
				// list container and the add form.
				RemoveButton removeButton = new RemoveButton("remove", null) {
					private static final long serialVersionUID = 1L;

					protected void onRemoveItem(Item item) {
						removeFile(item);
					}

					protected void afterRemoveItem(AjaxRequestTarget target, Form form) {
						ajaxUpdateComponents(target);
					}

				};
				item.add(removeButton);
			}

		};
		container.add(values);

		formAdd.add(new Button("add"));

		// The private method always returns a validator, so this null check never skips it.
		IndependentInternalFormValidator formFieldsEditorValidator = formFieldsEditorValidator();
		if (formFieldsEditorValidator != null) {
			formAdd.add(formFieldsEditorValidator);
		}
		add(formAdd);

	}

	private IndependentInternalFormValidator formFieldsEditorValidator() {
		return new IndependentInternalFormValidator() {

			private static final long serialVersionUID = 1L;

			@Override
			public FormComponent[] getDependentFormComponents() {
				return new FormComponent[] { fileUploadOrURLFieldPanel.getUriUF() };
			}

			@Override
			public void validateInternalForm(Form form) {
				// The check follows whichever component the panel exposes. An upload field must
				// carry a file, a text field must have a non-empty value, and any other type
				// passes.
				FormComponent formComponent = fileUploadOrURLFieldPanel.getUriUF();
				if (formComponent instanceof FileUploadField) {
					FileUploadField fileUploadField = (FileUploadField) formComponent;
					if (fileUploadField.getFileUpload() == null) {
						form.error(getString("ResourcesEditor.error"));
					}
				} else if (formComponent instanceof TextField) {
					TextField fileUrlField = (TextField) formComponent;
					if (fileUrlField.getValue().isEmpty()) {
						form.error(getString("ResourcesEditor.error"));
					}
				}
			}
		};
	}

	/**
	 * The dispatch follows the same type test as the validator; any component that is not a file
	 * upload field is treated as a URL field.
	 */
	private Object addNewField() {
		log.debug("addNewField() - start");
		FormComponent formComponent = fileUploadOrURLFieldPanel.getUriUF();
		if (formComponent instanceof FileUploadField) {
			return addNewFileUploadField((FileUploadField) formComponent);
		} else {
			return addNewFileTextField(formComponent);
		}
	}

	private Object addNewFileTextField(FormComponent formComponent) {

		// An empty value yields null, so nothing is added. managed=false marks a link rather than
		// stored content, and removeFile therefore never deletes it.
		if (!formComponent.getValue().isEmpty()) {
			AttachmentDTO attachmentDTO = new AttachmentDTO();
			attachmentDTO.setManaged(false);
			attachmentDTO.setSource(formComponent.getValue());
			return attachmentDTO;
		}
		return null;
	}

	private Object addNewFileUploadField(FileUploadField fileUploadField) {
		FileUpload upload = fileUploadField.getFileUpload();
		if (upload == null) {
			log.warn("addNewFileUploadField() - end - No hay ningun recurso que almacenar");
			return null;
		}
		String uploadedFileName = upload.getClientFileName();
		// The normalized name, not the raw client file name, is what gets passed to the store.
		String normalizedFileName = filePathNormalization.normalize(uploadedFileName);
		// try-with-resources closes the upload stream whether storing succeeds or throws. On an
		// IOException the error is logged and null is returned, so the list stays unchanged.
		try (InputStream inputStream = upload.getInputStream()) {
			log.debug("addNewFileUploadField() - Almacenando recurso {} ...", normalizedFileName);
			AttachmentDTO attachmentDTO = attachmentService.store(normalizedFileName, inputStream);
			log.debug("addNewFileUploadField() - Attachment almacenado: {}", attachmentDTO);
			return attachmentDTO;
		} catch (IOException e) {
			log.warn("addNewFileUploadField() - No se ha podido almacenar el adjunto {}", normalizedFileName);
			log.warn("addNewFileUploadField() - end - Excepción:", e);
			return null;
		}
	}

	private void ajaxUpdateComponents(AjaxRequestTarget target) {
		// Both components had setOutputMarkupId(true) called in the constructor, which Ajax
		// re-rendering needs.
		target.addComponent(container);
		target.addComponent(formAdd);
	}

	/**
	 * Stored content is deleted only for attachments that are managed and have no item id. URL
	 * entries, which are unmanaged, are never deleted.
	 */
	private void removeFile(Item item) {
		AttachmentDTO attachmentDTO = (AttachmentDTO) item.getModelObject();
		// los que ya estan en BBDD no se eliminan
		if (attachmentDTO.isManaged() && attachmentDTO.getIdItem() == null) {
			attachmentService.remove(attachmentDTO);
			log.debug("removeFile() - Eliminado attachment: {}", attachmentDTO);
		}
	}

}
