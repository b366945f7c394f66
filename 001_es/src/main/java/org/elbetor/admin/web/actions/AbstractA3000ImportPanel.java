package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;
import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.desar.importer.writers.desar.DESARWriterOptions;

import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.StringValidator;

/**
 * Base de las importaciones desde Archivo 3000: el lector del plugin de cada panel escribe en la
 * base de datos de la aplicación (escritor DESAR). La conexión con Archivo 3000 es la de los
 * parámetros de la aplicación. El formulario pide el origen con el que se marcan los datos
 * importados, si la importación es completa (lo no importado de ese origen se marca como
 * eliminado) y si sólo se prueba, sin guardar.
 */
public abstract class AbstractA3000ImportPanel extends AbstractImportPanel {

	private static final long serialVersionUID = 1L;

	private final Model<String> origin;

	private final Model<Boolean> fullImport = Model.of(Boolean.FALSE);

	private final Model<Boolean> preview = Model.of(Boolean.FALSE);

	public AbstractA3000ImportPanel(String id) {
		super(id, ImportExportWorkType.IMPORT);
		origin = Model.of(getString("defaultOrigin"));

		TextField<String> originField = new TextField<String>("origin", origin);
		originField.setRequired(true);
		// An origin longer than 50 characters fails validation and never reaches the import.
		originField.add(StringValidator.maximumLength(50));
		originField.setLabel(new ResourceModel("originLabel"));
		getForm().add(originField);
		getForm().add(new CheckBox("fullImport", fullImport));
		getForm().add(new CheckBox("preview", preview));
	}

	/**
	 * @return el plugin del lector de Archivo 3000 de este panel
	 */
	protected abstract IImportPlugin getReaderPlugin();

	/**
	 * @return el nombre del bean del lector; sus opciones se registran con este nombre y ".options"
	 */
	protected abstract String getReaderBeanName();

	/**
	 * @return las opciones del lector con lo elegido en el formulario
	 */
	protected A3000ReaderOptions newReaderOptions() {
		return new A3000ReaderOptions();
	}

	/**
	 * @return el contexto del escritor: por defecto el de la base de datos de la aplicación
	 */
	protected String[] getWriterConfig() {
		return DESAR_WRITER_CONFIG;
	}

	/**
	 * Añade al formulario el campo del catálogo de Archivo 3000 que se lee (vacío: todos).
	 */
	protected Model<String> addCatalogueField() {
		Model<String> catalogue = new Model<String>();
		// The field is not required. Empty input leaves the model null.
		getForm().add(new TextField<String>("catalogue", catalogue).add(StringValidator.maximumLength(50)));
		return catalogue;
	}

	@Override
	protected String getSpringContextContent() {
		// The reader's own Spring files are imported first, then the writer's.
		return importingContextContent(getReaderPlugin().getCustomSpringConfigFiles(), getWriterConfig());
	}

	@Override
	protected Map<String, Object> getBeanInjections() {
		GeneralImportOptions generalOptions = new GeneralImportOptions();
		generalOptions.setOrigin(origin.getObject());
		// Boolean.TRUE.equals turns a null checkbox value into false.
		generalOptions.setFullImport(Boolean.TRUE.equals(fullImport.getObject()));
		generalOptions.setPreview(Boolean.TRUE.equals(preview.getObject()));

		DESARWriterOptions writerOptions = newDesarWriterOptions();
		// The writer marks unimported items as deleted exactly when the full import box is ticked,
		// and never otherwise.
		writerOptions.setMarkAsDeletedItemsNotImported(generalOptions.isFullImport());

		Map<String, Object> injections = new HashMap<String, Object>();
		injections.put(GENERAL_OPTIONS_BEAN, generalOptions);
		// The key is the bean name plus ".options"; a bean "x" gets "x.options".
		injections.put(getReaderBeanName() + ".options", newReaderOptions());
		injections.put(DESAR_WRITER_OPTIONS_BEAN, writerOptions);
		return injections;
	}
}
