package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.readers.nuba.NubaReaderOptions;
import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.desar.importer.writers.csv.CSVWriterOptions;
import es.ralranor.dgpc.desar.importer.writers.csv.CSVWriterProperty;
import es.ralranor.dgpc.desar.importer.writers.csv.header.CSVHeaderListFactory;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.EnumChoiceRenderer;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exportación de las descripciones de una consulta (todas si está vacía) a una hoja de cálculo o a
 * CSV, con el contexto de exportación del parámetro opac.web.export.defaultExportContextFile: el
 * lector de la propia base de datos las pasa al escritor de CSV/XLS, que deja el fichero en el
 * almacén de recursos; al terminar se muestra el enlace para descargarlo. Las columnas son las del
 * parámetro csvWriter.columns.selector, donde "marcRecord" se cambia por los campos MARC que tienen
 * las descripciones exportadas.
 */
public class ExportPanel extends AbstractImportPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ExportPanel.class);

	/**
	 * Nombre del bean con las opciones del lector de la base de datos.
	 */
	public static final String READER_OPTIONS_BEAN = "nubaReader.options";

	/**
	 * Nombre del bean con las opciones del escritor de CSV/XLS.
	 */
	public static final String WRITER_OPTIONS_BEAN = "csvWriter.options";

	/**
	 * Carpeta del almacén de recursos en la que se dejan las exportaciones.
	 */
	private static final String EXPORT_FOLDER = "export/";

	@SpringBean
	private SearchService searchService;

	@SpringBean
	private ResourcesStore resourcesStore;

	@SpringBean
	private OPACSettings opacSettings;

	private final List<SearchTerm> query;

	private final Model<CSVWriterOptions.Format> format;

	/**
	 * Identificador en el almacén del fichero de la última exportación lanzada desde el panel.
	 */
	private String exportedResourceIdentifier;

	/**
	 * Identificador del fichero de la exportación que se está lanzando.
	 */
	private String pendingResourceIdentifier;

	public ExportPanel(String id, List<SearchTerm> query, int firstResult) {
		super(id, ImportExportWorkType.EXPORT);
		this.query = query == null ? new ArrayList<SearchTerm>() : new ArrayList<SearchTerm>(query);
		// The setting must hold the exact name of a Format constant. Otherwise valueOf throws and
		// the panel cannot be built.
		format = Model.of(CSVWriterOptions.Format
				.valueOf(getNubaSetting().getValueAsString(CSVWriterProperty.CSV_WRITER_OUTPUT_FORMAT)));

		add(new Label("itemsCount", new LoadableDetachableModel<Integer>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected Integer load() {
				return searchService.countSearchItems(getSearchTerms());
			}
		}));

		getForm().add(new DropDownChoice<CSVWriterOptions.Format>("format", format,
				Arrays.asList(CSVWriterOptions.Format.values()),
				new EnumChoiceRenderer<CSVWriterOptions.Format>(this)).setRequired(true));

		ExternalLink download = new ExternalLink("download", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				// There is no URL until an export has been launched from this panel.
				return exportedResourceIdentifier != null
						? resourcesStore.getResourceURI(exportedResourceIdentifier).toString()
						: null;
			}
		}, Model.of(getString("download"))) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				// The link stays hidden while an export runs and until the file actually exists in
				// the store.
				if (exportedResourceIdentifier == null || isWorkRunning()) {
					return false;
				}
				return resourcesStore.exists(exportedResourceIdentifier);
			}
		};
		add(download);
	}

	@Override
	protected String getSpringContextContent() {
		String exportContextFile = opacSettings.getDefaultExportContextFile();
		try {
			return readContextFile(exportContextFile);
		} catch (IOException e) {
			log.error("getSpringContextContent() - " + exportContextFile, e);
			error(getString("exportContextFileNotRead", Model.of(exportContextFile)));
			return null;
		}
	}

	@Override
	protected Map<String, Object> getBeanInjections() {
		CSVWriterOptions.Format selectedFormat = format.getObject();
		// Names follow "export/export_yyyyMMdd_HHmmss.<format>", with the format's constant name
		// in lower case as the extension.
		String fileName = EXPORT_FOLDER + "export_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
				+ "." + selectedFormat.name().toLowerCase();
		String resourceIdentifier = resourcesStore.newResourceIdentifier(fileName);
		// The identifier stays pending. start() makes it the download only once the job is
		// launched, so a failed launch keeps the previous link.
		pendingResourceIdentifier = resourceIdentifier;

		NubaReaderOptions readerOptions = new NubaReaderOptions();
		// The reader gets a copy of the query as given, possibly empty. The writer gets the
		// any-term list from getSearchTerms instead.
		readerOptions.setSearchTerms(new ArrayList<SearchTerm>(query));

		CSVWriterOptions writerOptions = new CSVWriterOptions();
		writerOptions.setCsvFileName(resourceIdentifier);
		writerOptions.setResourcesStore(resourcesStore);
		writerOptions.setFormat(selectedFormat);
		writerOptions.setSearchTerms(getSearchTerms());
		writerOptions.setCsvHeaders(CSVHeaderListFactory
				.listOf(getNubaSetting().getValueAsString(CSVWriterProperty.CSV_WRITER_COLUMNS_SELECTOR)));

		Map<String, Object> injections = new HashMap<String, Object>();
		// General options keep their defaults, so no origin, full import or preview is set for
		// exports.
		injections.put(GENERAL_OPTIONS_BEAN, new GeneralImportOptions());
		injections.put(READER_OPTIONS_BEAN, readerOptions);
		injections.put(WRITER_OPTIONS_BEAN, writerOptions);
		return injections;
	}

	/**
	 * Sin consulta se exportan todas las descripciones, con el término que vale por cualquiera.
	 */
	private List<SearchTerm> getSearchTerms() {
		// Each call returns a new list, so the writer cannot change the panel's query.
		return query.isEmpty() ? SearchTermFactory.listOf(SearchTermType.ANY_TERM, "%")
				: new ArrayList<SearchTerm>(query);
	}

	@Override
	protected WorkInProgressListener start() {
		WorkInProgressListener work = super.start();
		if (work != null) {
			exportedResourceIdentifier = pendingResourceIdentifier;
		}
		return work;
	}
}
