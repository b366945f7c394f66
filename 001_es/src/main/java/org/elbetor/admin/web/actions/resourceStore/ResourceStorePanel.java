/*
 * Manages the resources store from the admin pages: shows its root folder, uploads a file into it,
 * and lists every regular file under the root, at any depth, with its public URI, size and a
 * delete link. The folder label and the list are detachable, so the store is read again on each
 * request and an upload or deletion shows up on the next render. Store failures are logged and
 * reported in the feedback panels rather than thrown; when the root folder is not available, the
 * label and the list are empty.
 */
package org.elbetor.admin.web.actions.resourceStore;

import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestión del almacén de recursos: muestra su carpeta, sube ficheros nuevos (cada uno recibe un
 * identificador propio, sin pisar otro existente) y lista los recursos guardados con su dirección
 * pública, permitiendo borrarlos.
 */
public class ResourceStorePanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ResourceStorePanel.class);

	@SpringBean
	private ResourcesStore resourcesStore;

	public ResourceStorePanel(String id) {
		super(id);

		add(new MessageLevelFeedbackPanels("feedback"));
		add(new Label("rootFolder", new LoadableDetachableModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected String load() {
				try {
					return resourcesStore.getRootFolder().toString();
				} catch (IllegalStateException e) {
					// getRootFolder throws IllegalStateException when the store cannot give a
					// root; the label then shows nothing, and listResources reports the message.
					return null;
				}
			}
		}));

		Form<Void> uploadForm = new Form<Void>("uploadForm");
		// Multipart encoding is needed for the browser to send the file content with the form.
		uploadForm.setMultiPart(true);
		final FileUploadField fileField = new FileUploadField("file");
		fileField.setRequired(true);
		fileField.setLabel(new ResourceModel("file"));
		uploadForm.add(fileField);
		uploadForm.add(new Button("upload") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				// The required field makes validation reject an empty submission before onSubmit
				// runs; store still returns early on a null upload.
				store(fileField.getFileUpload());
			}
		});
		add(uploadForm);

		final ListView<StoredResource> resources = new ListView<StoredResource>("resources",
				new LoadableDetachableModel<List<StoredResource>>() {
					private static final long serialVersionUID = 1L;

					@Override
					protected List<StoredResource> load() {
						return listResources();
					}
				}) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<StoredResource> item) {
				final StoredResource resource = item.getModelObject();
				// The link text is the identifier and the target is the store's URI for it.
				item.add(new ExternalLink("url", resource.url, resource.identifier));
				item.add(new Label("size", FileUtils.byteCountToDisplaySize(resource.size)));
				item.add(new Link<Void>("delete") {
					private static final long serialVersionUID = 1L;

					@Override
					public void onClick() {
						removeResource(resource.identifier);
					}
				});
			}
		};
		add(resources);

		add(new WebMarkupContainer("noResources") {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				return resources.getList().isEmpty();
			}
		});
	}

	private void store(FileUpload upload) {
		if (upload == null) {
			return;
		}
		try (InputStream stream = upload.getInputStream()) {
			// The store chooses the identifier from the client file name; it may differ from that
			// name, so the message shows the returned identifier.
			String identifier = resourcesStore.store(upload.getClientFileName(), stream);
			info(getString("upload.done", objectModel(identifier)));
		} catch (IOException | RuntimeException e) {
			log.error("store() - " + upload.getClientFileName(), e);
			// Both I/O failures and runtime exceptions from the store end here; the exception text
			// is appended to the localized message.
			error(getString("upload.failed", objectModel(upload.getClientFileName())) + " " + e.getMessage());
		} finally {
			// Releases the upload's temporary streams whether storing succeeded or not.
			upload.closeStreams();
		}
	}

	private void removeResource(String identifier) {
		try {
			// Takes the identifier as listed: the path relative to the root, with forward slashes.
			resourcesStore.remove(identifier);
			log.info("remove() - {} removed from the resources store", identifier);
			info(getString("delete.done", objectModel(identifier)));
		} catch (IOException | RuntimeException e) {
			log.error("remove() - " + identifier, e);
			error(getString("delete.failed", objectModel(identifier)) + " " + e.getMessage());
		}
	}

	/**
	 * @return los recursos guardados, ordenados por identificador; vacío si el almacén no está
	 *         configurado o no se puede leer
	 */
	private List<StoredResource> listResources() {
		final Path root;
		try {
			root = resourcesStore.getRootFolder();
		} catch (IllegalStateException e) {
			error(e.getMessage());
			return new ArrayList<StoredResource>();
		}
		if (!Files.isDirectory(root)) {
			return new ArrayList<StoredResource>();
		}
		// Files.walk holds open directory handles, so the stream is closed by try-with-resources.
		try (Stream<Path> paths = Files.walk(root)) {
			// Sorting the paths before mapping gives the identifier order: a/b.txt before b.txt.
			return paths.filter(Files::isRegularFile).sorted().map(path -> {
				// Separators are normalized to forward slashes so the identifier is the same on
				// every platform: docs\report.pdf becomes docs/report.pdf, usable both in the URI
				// and in remove.
				String identifier = root.relativize(path).toString().replace('\\', '/');
				// length() returns 0 if the file vanished after the walk.
				long size = path.toFile().length();
				return new StoredResource(identifier, resourcesStore.getResourceURI(identifier).toString(), size);
			}).collect(Collectors.toList());
		} catch (IOException e) {
			log.error("listResources() - " + root, e);
			error(e.getMessage());
			return new ArrayList<StoredResource>();
		}
	}

	/**
	 * Un recurso guardado: su identificador, su dirección y su tamaño.
	 */
	private static class StoredResource implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String identifier;

		private final String url;

		private final long size;

		StoredResource(String identifier, String url, long size) {
			this.identifier = identifier;
			this.url = url;
			this.size = size;
		}
	}

	/**
	 * Modelo de los textos con ${object}: el valor que se nombra.
	 */
	private static IModel<Map<String, String>> objectModel(String value) {
		return Model.ofMap(Collections.singletonMap("object", value));
	}
}
