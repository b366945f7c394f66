package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.utils.Strings;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.Model;
import org.elbetor.admin.web.action.request.AdminImportExportPageRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Importación (o exportación) general: lanza la tarea que define el fichero XML de Spring de la
 * petición (una ruta de fichero o, si no lo hay, {@code classpath:...}, una URL o un recurso del
 * classpath), tal cual, con el tipo de trabajo
 * de la petición (importación si no se indica). Si la petición lo pide, la tarea arranca al entrar
 * en la página.
 */
public class ImportPanel extends AbstractImportPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ImportPanel.class);

	private final String springXMLConfigFilePath;

	public ImportPanel(String id, AdminImportExportPageRequest request) {
		// The work type defaults to IMPORT when the request gives none. It is worked out again
		// below because the super call must come first.
		super(id, request.getWorkType() != null ? request.getWorkType() : ImportExportWorkType.IMPORT);
		this.springXMLConfigFilePath = request.getSpringXMLConfigFilePath();

		ImportExportWorkType workType = request.getWorkType() != null ? request.getWorkType()
				: ImportExportWorkType.IMPORT;
		// If there is no "workType.<NAME>" text, the label falls back to the enum name.
		add(new Label("workType", getString("workType." + workType.name(), null, workType.name())));
		add(new Label("springXMLConfigFilePath", Model.of(springXMLConfigFilePath)));

		// A running work of this type blocks the automatic start, so reloading the page does not
		// launch a second run.
		if (request.getAutomaticStart() && !isWorkRunning()) {
			start();
		}
	}

	@Override
	protected String getSpringContextContent() {
		// A null or empty path adds an error message and returns null without reading anything.
		if (Strings.isEmpty(springXMLConfigFilePath)) {
			error(getString("noSpringXMLConfigFile"));
			return null;
		}
		try {
			return readContextFile(springXMLConfigFilePath);
		} catch (IOException e) {
			log.error("getSpringContextContent() - " + springXMLConfigFilePath, e);
			error(getString("springXMLConfigFileNotRead", Model.of(springXMLConfigFilePath)));
			return null;
		}
	}

	/**
	 * El fichero de la tarea define todas sus opciones; no se registra nada más.
	 */
	@Override
	protected Map<String, Object> getBeanInjections() {
		// This returns an empty map, never the null that the upload panels return when storing
		// fails.
		return new HashMap<String, Object>();
	}
}
