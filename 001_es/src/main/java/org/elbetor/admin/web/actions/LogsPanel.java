/*
 * Lists the regular files directly inside the logs folder named by the application settings,
 * newest first, each with a download link, size, modification time and a delete link. The folder
 * label and the file list use detachable models, so both the setting and the folder contents are
 * read again on each request. Deletion goes through deleteLogFile, which checks again that the
 * file sits directly in the currently configured folder, and the outcome is reported through the
 * feedback panels.
 */
package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.DownloadLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestión de los archivos de log de la carpeta que indica el parámetro de la aplicación: los lista
 * (del más reciente al más antiguo) y permite descargarlos o borrarlos.
 */
public class LogsPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(LogsPanel.class);

	private static final String DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	@SpringBean
	private OPACSettings opacSettings;

	public LogsPanel(String id) {
		super(id);

		add(new MessageLevelFeedbackPanels("feedback"));
		add(new Label("logsFolder", new LoadableDetachableModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected String load() {
				return opacSettings.getLogsFolder();
			}
		}));

		final ListView<File> files = new ListView<File>("files", new LoadableDetachableModel<List<File>>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected List<File> load() {
				return listLogFiles();
			}
		}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<File> item) {
				final File file = item.getModelObject();
				// The third argument is the name offered to the browser for the saved file, so
				// downloads keep the log file's own name.
				DownloadLink download = new DownloadLink("download", Model.of(file), file.getName());
				download.add(new Label("name", file.getName()));
				item.add(download);
				item.add(new Label("size", FileUtils.byteCountToDisplaySize(file.length())));
				item.add(new Label("lastModified",
						new SimpleDateFormat(DATE_FORMAT).format(new Date(file.lastModified()))));
				item.add(new Link<Void>("delete") {
					private static final long serialVersionUID = 1L;

					@Override
					public void onClick() {
						// The file captured when the row was built is deleted; the list reloads on
						// the next render, so its row disappears.
						deleteLogFile(file);
					}
				});
			}
		};
		add(files);

		add(new WebMarkupContainer("noFiles") {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				// Reads the list already loaded for the ListView, so the placeholder shows only
				// when there are no files, including when the folder is unset or missing.
				return files.getList().isEmpty();
			}
		});
	}

	/**
	 * @return los ficheros de la carpeta de logs; vacío si la carpeta no está configurada o no existe
	 */
	private List<File> listLogFiles() {
		File folder = getLogsFolder();
		// listFiles returns null when the folder cannot be read; that case and a missing folder
		// both end in the empty list.
		File[] files = folder != null ? folder.listFiles(File::isFile) : null;
		if (files == null) {
			return Collections.emptyList();
		}
		List<File> logFiles = new ArrayList<File>(Arrays.asList(files));
		// Descending by modification time: a file changed at 10:05 comes before one changed at
		// 09:00.
		Collections.sort(logFiles, Comparator.comparingLong(File::lastModified).reversed());
		return logFiles;
	}

	/**
	 * Solo se borran ficheros que estén directamente en la carpeta de logs.
	 */
	private void deleteLogFile(File file) {
		File folder = getLogsFolder();
		// The absolute parent must equal the configured folder: /logs/app.log passes for folder
		// /logs, /logs/old/app.log does not, and nothing is deleted when no folder is configured.
		if (folder == null || !folder.equals(file.getAbsoluteFile().getParentFile())) {
			error(getString("delete.notAllowed"));
			return;
		}
		if (file.delete()) {
			log.info("deleteLogFile() - deleted {}", file);
			info(getString("delete.done", objectModel(file.getName())));
		} else {
			log.warn("deleteLogFile() - cannot delete {}", file);
			error(getString("delete.failed", objectModel(file.getName())));
		}
	}

	private File getLogsFolder() {
		String logsFolder = opacSettings.getLogsFolder();
		if (Strings.isEmpty(logsFolder)) {
			return null;
		}
		// Made absolute so it can be compared with the absolute parent of a file; a path that is
		// not a directory counts as unconfigured.
		File folder = new File(logsFolder).getAbsoluteFile();
		return folder.isDirectory() ? folder : null;
	}

	/**
	 * Modelo de los textos con ${object}: el valor que se nombra.
	 */
	private static IModel<Map<String, String>> objectModel(String value) {
		return Model.ofMap(Collections.singletonMap("object", value));
	}
}
