/*
 * Panel that lets the user pick, with a radio choice, between uploading a file and typing a URL,
 * and swaps the input panel below it by AJAX to match. panelToReplace tracks the panel currently
 * in the tree, and getUriUF uses it to return the active input, either the FileUploadField or the
 * URL text field. Both inner panels use the same wicket ids, "fileUploadOrURLPanel" for the panel
 * and "uri" for the input, so one markup slot serves either.
 */
package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormChoiceComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.UrlValidator;

public class FileUploadOrURLFieldPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final String UPLOAD_FILE = "Subir fichero";
	private static final String URL = "Escribir direcci\u00f3n URL";
	private static final List<String> fileUploadOrURLOptions = Arrays.asList(
			UPLOAD_FILE, URL);

	private final RadioChoice<String> fileUploadOrURL = new RadioChoice(
			"fileUploadOrURL", fileUploadOrURLOptions);

	private Panel panelToReplace;

	public FileUploadOrURLFieldPanel(String id) {
		super(id);

		fileUploadOrURL.setLabel(new ResourceModel("fileUploadOrURL"));

		// The initial choice equals UPLOAD_FILE, which matches the FileUploadPanel added below, so
		// the radio and the shown panel agree before any change.
		IModel<String> modelFileUploadOrURL = new Model<String>(
				"Subir fichero");
		fileUploadOrURL.setDefaultModel(modelFileUploadOrURL);
		fileUploadOrURL.setSuffix(" ");
		fileUploadOrURL.setOutputMarkupId(true);

		fileUploadOrURL
				.add(new AjaxFormChoiceComponentUpdatingBehavior() {
					private static final long serialVersionUID = 6077609915318067678L;

					@Override
					protected void onUpdate(AjaxRequestTarget target) {
						Panel panel;

						// Each change builds a fresh panel instead of reusing the earlier one, so
						// input typed into the replaced panel is discarded.
						if (fileUploadOrURL.getModelObject().equals(
								UPLOAD_FILE)) {
							panel = new FileUploadPanel("fileUploadOrURLPanel");
						} else {
							panel = new URLPanel("fileUploadOrURLPanel");
						}
						panel.setOutputMarkupId(true);
						// replaceWith needs panelToReplace to still be attached, and reassigning
						// the field afterwards keeps later swaps and getUriUF pointed at the live
						// panel; setOutputMarkupId lets the AJAX response re-render it.
						panelToReplace.replaceWith(panel);
						target.addComponent(panel);
						panelToReplace = panel;
					}
				});

		panelToReplace = new FileUploadPanel("fileUploadOrURLPanel");
		panelToReplace.setOutputMarkupId(true);

		add(fileUploadOrURL);
		add(panelToReplace);
	}

	/**
	 * Callers should read this at submit time, since the returned component changes whenever the
	 * radio choice does.
	 */
	public FormComponent<?> getUriUF() {
		if (panelToReplace instanceof FileUploadPanel) {
			FileUploadPanel panel = (FileUploadPanel) panelToReplace;
			return (FormComponent<?>) panel.getUriUF();
		} else if (panelToReplace instanceof URLPanel) {
			URLPanel panel = (URLPanel) panelToReplace;
			return panel.getUri();
		} else {
			return null;
		}
	}

	private static class FileUploadPanel extends Panel {

		private static final long serialVersionUID = -5494648579079610658L;

		private final FileUploadField uriUF = new FileUploadField("uri");

		public FileUploadPanel(String id) {
			super(id);
			uriUF.setLabel(new ResourceModel("ResourcesEditor.uri"));
			add(new SimpleFormComponentLabel("uriLabel", uriUF));
			add(uriUF);
		}

		public FileUploadField getUriUF() {
			return uriUF;
		}
	}

	private static class URLPanel extends Panel {

		private static final long serialVersionUID = 3227668151149986441L;

		private final TextField<String> uri = new TextField<String>("uri",
				Model.of(""));

		public URLPanel(String id) {
			super(id);

			// Only http and https addresses pass validation; for example, an ftp address is
			// rejected.
			String schemes[] = { "http", "https" };
			uri.add(new UrlValidator(schemes));

			uri.setLabel(new ResourceModel("ResourcesEditor.uri"));
			add(new SimpleFormComponentLabel("uriLabel", uri));
			add(uri);
		}

		public TextField<String> getUri() {
			return uri;
		}
	}

}
