package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.desar.importer.services.ImportService;
import es.ralranor.dgpc.desar.importer.writers.desar.DESARWriterOptions;
import es.ralranor.dgpc.desar.importer.writers.desar.DesarWriterProperty;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.widgets.ProgressInfoPanel;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.web.util.HtmlUtils;

/**
 * Base de los paneles que lanzan una importación o exportación con el servicio de importación: un
 * formulario con las opciones propias de cada panel y el botón que lanza el trabajo, y el progreso
 * del último trabajo de su tipo. Cada panel da el contexto de Spring de la tarea (el que define
 * {@code importReader}, {@code importWriter} y {@code general.options}) y los objetos que se
 * registran en él como beans con las opciones elegidas.
 */
public abstract class AbstractImportPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AbstractImportPanel.class);

	/**
	 * Nombre del bean con las opciones generales de la importación.
	 */
	public static final String GENERAL_OPTIONS_BEAN = "general.options";

	/**
	 * Nombre del bean con las opciones del escritor en la base de datos de la aplicación.
	 */
	public static final String DESAR_WRITER_OPTIONS_BEAN = "desarWriter.options";

	/**
	 * Contexto del escritor en la base de datos de la aplicación; sus servicios son los de la aplicación.
	 */
	protected static final String[] DESAR_WRITER_CONFIG = {
			"classpath:es/ralranor/dgpc/desar/importer/writers/desar/context-import-writer.xml" };

	@SpringBean
	private ImportService importService;

	@SpringBean
	private WorkStatusService workStatusService;

	@SpringBean
	private OPACSettings opacSettings;

	@SpringBean(name = "nubaSetting")
	private NubaSetting nubaSetting;

	@SpringBean
	private ResourcesStore resourcesStore;

	/**
	 * Carpeta del almacén de recursos en la que se guardan los ficheros a importar.
	 */
	private static final String IMPORT_FOLDER = "import/";

	private final ImportExportWorkType workType;

	private final WorkStatusModel workStatusModel;

	private final Form<Void> form;

	public AbstractImportPanel(String id, ImportExportWorkType workType) {
		super(id);
		this.workType = workType;
		// The progress panel repaints this whole panel through Ajax, and Wicket can only do that
		// for a component that has a markup id.
		setOutputMarkupId(true);

		final MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");
		feedback.setOutputMarkupId(true);
		add(feedback);

		// The @SpringBean fields are already set at this point, because Wicket injects them while
		// the Panel constructor runs.
		workStatusModel = new WorkStatusModel(workType, workStatusService);
		add(new ProgressInfoPanel("progressWorkInfo", workStatusModel) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void updateFeedbackPanel(AjaxRequestTarget target) {
				// todo el panel: sus mensajes, el formulario otra vez activo y lo que deja el trabajo
				target.addComponent(AbstractImportPanel.this);
			}

			@Override
			protected void workEnded(WorkInProgressListener work) {
				super.workEnded(work);
				// The progress panel's own handling runs first, then the hook for subclasses.
				AbstractImportPanel.this.workEnded(work);
			}
		});

		form = new Form<Void>("form");
		// Multipart encoding lets subclasses add file upload fields to this form.
		form.setMultiPart(true);
		form.add(new Button("start") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				start();
			}

			@Override
			public boolean isEnabled() {
				return !isWorkRunning();
			}
		});
		add(form);
	}

	/**
	 * @return el formulario, al que cada panel añade sus opciones
	 */
	protected Form<Void> getForm() {
		return form;
	}

	/**
	 * Lanza el trabajo en segundo plano, salvo que ya haya uno del mismo tipo en marcha.
	 *
	 * @return el trabajo lanzado, o null si no se ha lanzado
	 */
	protected WorkInProgressListener start() {
		// This check repeats the button's isEnabled test, because a page rendered before the job
		// started can still submit.
		if (isWorkRunning()) {
			warn(getString("alreadyRunning"));
			return null;
		}
		try {
			String springContextContent = getSpringContextContent();
			Map<String, Object> beanInjections = getBeanInjections();
			// A null means the subclass has already reported why. Nothing is launched and no
			// further message is added.
			if (springContextContent == null || beanInjections == null) {
				return null;
			}
			WorkInProgressListener work = importService.importExportProcess(workType, springContextContent,
					beanInjections);
			// Detaching makes the status model read again, so it shows the job just launched.
			// isWorkRunning then returns true within this same request.
			workStatusModel.detach();
			info(getString("started", Model.of(work)));
			return work;
		} catch (RuntimeException e) {
			log.error("start() - " + workType, e);
			error(getString("startFailed") + " " + e.getMessage());
			return null;
		}
	}

	/**
	 * @return el contenido XML del contexto de Spring de la tarea; null si no se puede lanzar (el
	 *         panel ya ha avisado del motivo)
	 */
	protected abstract String getSpringContextContent();

	/**
	 * @return los objetos que se registran como beans en el contexto de la tarea, por su nombre;
	 *         null si no se puede lanzar (el panel ya ha avisado del motivo)
	 */
	protected abstract Map<String, Object> getBeanInjections();

	/**
	 * Se llama cuando termina el trabajo que se ha visto en marcha.
	 */
	protected void workEnded(WorkInProgressListener work) {
	}

	protected boolean isWorkRunning() {
		WorkInProgressListener work = workStatusModel.getObject();
		// A type with no recorded job counts as not running.
		return work != null && !work.isFinished();
	}

	/**
	 * @return las opciones del escritor en la base de datos: el archivo por defecto de la aplicación y
	 *         el enlace con las autoridades según el parámetro import.desarWriter.bindAuthorities
	 */
	protected DESARWriterOptions newDesarWriterOptions() {
		DESARWriterOptions writerOptions = new DESARWriterOptions();
		writerOptions.setDefaultArchive(opacSettings.getDefaultIdArchive());
		writerOptions.setBindAuthorities(nubaSetting.getValueAsBoolean(DesarWriterProperty.DESAR_WRITER_BIND_AUTHORITIES));
		return writerOptions;
	}

	protected NubaSetting getNubaSetting() {
		return nubaSetting;
	}

	/**
	 * Lee un contexto de Spring: una ruta de fichero o, si no hay tal fichero, {@code classpath:...}, una
	 * URL o un recurso del classpath.
	 *
	 * @throws IOException si no se puede leer
	 */
	protected static String readContextFile(String path) throws IOException {
		// An existing file path wins. Anything else, such as "classpath:..." or a URL, goes to
		// Spring's resource loader.
		Resource resource = new File(path).isFile() ? new FileSystemResource(path)
				: new DefaultResourceLoader().getResource(path);
		try (InputStream stream = resource.getInputStream()) {
			return IOUtils.toString(stream, StandardCharsets.UTF_8);
		}
	}

	/**
	 * Compone un contexto de Spring que importa los ficheros de configuración dados, en ese orden.
	 */
	protected static String importingContextContent(String[]... configFileGroups) {
		StringBuilder content = new StringBuilder();
		content.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		content.append("<beans xmlns=\"http://www.springframework.org/schema/beans\"\n");
		content.append("       xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
		content.append("       xsi:schemaLocation=\"http://www.springframework.org/schema/beans ");
		content.append("http://www.springframework.org/schema/beans/spring-beans.xsd\">\n");
		// Groups are imported in the order given, and the files within each group in their own
		// order. With no files, the result is an empty beans element.
		for (String[] configFiles : configFileGroups) {
			for (String configFile : configFiles) {
				// Escaping keeps a quote, '<' or '&' in a path from breaking the import attribute.
				content.append("    <import resource=\"").append(HtmlUtils.htmlEscape(configFile)).append("\"/>\n");
			}
		}
		content.append("</beans>\n");
		return content.toString();
	}

	/**
	 * Guarda el fichero subido en la carpeta de importaciones del almacén de recursos, con su nombre.
	 *
	 * @return el identificador del fichero en el almacén de recursos; null si no se ha podido guardar
	 */
	protected String storeUploadedFile(FileUploadField fileField) {
		FileUpload upload = fileField.getFileUpload();
		if (upload == null) {
			error(getString("noFile"));
			return null;
		}
		try (InputStream stream = upload.getInputStream()) {
			// The client's file name is kept, so uploading "datos.xml" stores "import/datos.xml".
			String resourceIdentifier = resourcesStore.store(IMPORT_FOLDER + upload.getClientFileName(), stream);
			log.info("storeUploadedFile() - {} stored as {}", upload.getClientFileName(), resourceIdentifier);
			return resourceIdentifier;
		} catch (IOException e) {
			log.error("storeUploadedFile() - " + upload.getClientFileName(), e);
			error(getString("uploadFailed", Model.of(upload.getClientFileName())));
			return null;
		} finally {
			// This runs on both success and failure, after the try block has closed its own
			// stream.
			upload.closeStreams();
		}
	}

	protected ResourcesStore getResourcesStore() {
		return resourcesStore;
	}
}
