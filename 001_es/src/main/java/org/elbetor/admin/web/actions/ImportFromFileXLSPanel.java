package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.readers.xls.GenericXLSReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.xls.GenericXLSReaderPlugin;
import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;

import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;

/**
 * Importación de descripciones desde una hoja de cálculo a la base de datos de la aplicación. La
 * hoja subida se guarda en el almacén de recursos, de donde la lee el lector de XLS; el origen de
 * los datos lo da la hoja de configuración del propio fichero. Si se indica a dónde volver, se
 * muestra el enlace de vuelta.
 */
public class ImportFromFileXLSPanel extends AbstractImportPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Nombre del bean con las opciones del lector de hojas de cálculo.
	 */
	public static final String READER_OPTIONS_BEAN = "genericXLSReader.options";

	private final FileUploadField fileField;

	private final Model<Boolean> preview = Model.of(Boolean.FALSE);

	public ImportFromFileXLSPanel(String id) {
		// Without a target to go back to, the back link is hidden.
		this(id, null);
	}

	public ImportFromFileXLSPanel(String id, BackTo backTo) {
		super(id, ImportExportWorkType.IMPORT);

		fileField = new FileUploadField("file");
		fileField.setRequired(true);
		fileField.setLabel(new ResourceModel("fileLabel"));
		getForm().add(fileField);
		getForm().add(new CheckBox("preview", preview));

		add(buildBackLink(backTo));
	}

	private Component buildBackLink(BackTo backTo) {
		if (backTo == null) {
			// The markup still declares "backLink", so a hidden placeholder must be added. Wicket
			// fails on a markup id that has no component.
			return new WebMarkupContainer("backLink").setVisible(false);
		}
		return Director.get().buildLink(backTo.getBackToAction(), backTo.getBackToRequest(), "backLink");
	}

	@Override
	protected String getSpringContextContent() {
		// The reader's Spring files come from the XLS plugin. The writer is always the
		// application's own.
		return importingContextContent(new GenericXLSReaderPlugin().getCustomSpringConfigFiles(), DESAR_WRITER_CONFIG);
	}

	@Override
	protected Map<String, Object> getBeanInjections() {
		String resourceIdentifier = storeUploadedFile(fileField);
		// The upload could not be stored, so null is returned instead of an injection map.
		if (resourceIdentifier == null) {
			return null;
		}
		GenericXLSReaderOptions readerOptions = new GenericXLSReaderOptions();
		// The reader gets the store identifier, not a file path. The XML panel resolves the path
		// itself instead.
		readerOptions.setInputResourceIdentifier(resourceIdentifier);

		GeneralImportOptions generalOptions = new GeneralImportOptions();
		// A null checkbox model counts as no preview.
		generalOptions.setPreview(Boolean.TRUE.equals(preview.getObject()));

		Map<String, Object> injections = new HashMap<String, Object>();
		injections.put(GENERAL_OPTIONS_BEAN, generalOptions);
		injections.put(READER_OPTIONS_BEAN, readerOptions);
		injections.put(DESAR_WRITER_OPTIONS_BEAN, newDesarWriterOptions());
		return injections;
	}
}
