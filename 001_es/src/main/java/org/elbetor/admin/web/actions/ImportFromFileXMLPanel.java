package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.readers.xstream.XStreamReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.xstream.XStreamReaderPlugin;
import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;

/**
 * Importación de descripciones desde un fichero XML (el que genera la exportación a XML de la
 * propia aplicación, .xml o .xml.gz) a la base de datos. El fichero subido se guarda en el almacén
 * de recursos, de donde lo lee el lector.
 */
public class ImportFromFileXMLPanel extends AbstractImportPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Nombre del bean con las opciones del lector de XML.
	 */
	public static final String READER_OPTIONS_BEAN = "xstreamReader.options";

	/**
	 * The field is prefilled with this value. It is required, so the user cannot submit it empty.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";

	private final FileUploadField fileField;

	private final Model<String> origin = new Model<String>();

	private final Model<String> encoding = Model.of(DEFAULT_ENCODING);

	private final Model<Boolean> preview = Model.of(Boolean.FALSE);

	public ImportFromFileXMLPanel(String id) {
		super(id, ImportExportWorkType.IMPORT);

		fileField = new FileUploadField("file");
		fileField.setRequired(true);
		fileField.setLabel(new ResourceModel("fileLabel"));
		getForm().add(fileField);

		TextField<String> encodingField = new TextField<String>("encoding", encoding);
		encodingField.setRequired(true);
		encodingField.setLabel(new ResourceModel("encodingLabel"));
		getForm().add(encodingField);

		TextField<String> originField = new TextField<String>("origin", origin);
		// The origin is optional and limited to 50 characters.
		originField.add(StringValidator.maximumLength(50));
		getForm().add(originField);

		getForm().add(new CheckBox("preview", preview));
	}

	@Override
	protected String getSpringContextContent() {
		return importingContextContent(new XStreamReaderPlugin().getCustomSpringConfigFiles(), DESAR_WRITER_CONFIG);
	}

	@Override
	protected Map<String, Object> getBeanInjections() {
		// Guardado con su nombre, y así con su extensión .xml o .xml.gz
		String resourceIdentifier = storeUploadedFile(fileField);
		// The upload could not be stored, so null is returned instead of an injection map.
		if (resourceIdentifier == null) {
			return null;
		}
		XStreamReaderOptions readerOptions = new XStreamReaderOptions();
		// This reader takes a file path, so the store identifier is resolved against the store's
		// root folder and made absolute.
		File inputFile = getResourcesStore().getRootFolder().resolve(resourceIdentifier).toFile();
		readerOptions.setInputFilePath(inputFile.getAbsolutePath());
		readerOptions.setInputFileEncoding(encoding.getObject());

		GeneralImportOptions generalOptions = new GeneralImportOptions();
		// Sin origen, cada descripción conserva el que trae el fichero.
		generalOptions.setOrigin(origin.getObject());
		// A null checkbox model counts as no preview.
		generalOptions.setPreview(Boolean.TRUE.equals(preview.getObject()));

		Map<String, Object> injections = new HashMap<String, Object>();
		injections.put(GENERAL_OPTIONS_BEAN, generalOptions);
		injections.put(READER_OPTIONS_BEAN, readerOptions);
		injections.put(DESAR_WRITER_OPTIONS_BEAN, newDesarWriterOptions());
		return injections;
	}
}
