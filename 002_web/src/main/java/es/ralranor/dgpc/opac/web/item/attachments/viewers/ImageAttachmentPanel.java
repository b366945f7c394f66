package es.ralranor.dgpc.opac.web.item.attachments.viewers;

import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.settings.OpacWebSettingProperty;
import es.ralranor.dgpc.opac.web.utilities.ImageLink;

import org.apache.wicket.Component;
import org.apache.wicket.ResourceReference;
import org.apache.wicket.markup.html.JavascriptPackageResource;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Fragment;
import org.apache.wicket.markup.html.resources.JavascriptResourceReference;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.JavascriptUtils;
import org.elbetor.core.resources.store.ResourcesStore;

/**
 * Archivos adjuntos de tipo "imágenes".
 */
public class ImageAttachmentPanel extends AbstractAttachmentPanel {

	private static final long serialVersionUID = 1L;

	private final Component imageAttachment;

	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;

	@SpringBean
	private OPACSettings opacSettings;

	/**
	 * The model object is read once here, so a later change to the model does not change the image
	 * URI or the viewer choice.
	 */
	public ImageAttachmentPanel(String id, IModel<String> model) {
		super(id, model);
		String resourceIdentifier = model.getObject();
		String imageURI = resourcesStore.getResourceURI(resourceIdentifier).toString();

		// Only the OpenSeadragon setting uses the JavaScript viewer; any other configured value
		// gets the plain image link.
		if (OpacWebSettingProperty.JavascriptImageViewer.OPENSEADRAGON.equals(opacSettings
				.getOpacWebImageJsViewerName())) {
			// Both branches use the "viewer" id so the markup has a single slot that one of the
			// two fragments fills.
			this.imageAttachment = new Fragment("viewer", "openseadragonViewer", this)
					.add(buildOpenSeadragonViewer(imageURI));

		} else {
			this.imageAttachment = new Fragment("viewer", "noJavascriptViewer", this).add(ImageLink.factory("image",
					imageURI));
		}
		add(imageAttachment);
	}

	/**
	 * Crea el componente que muestra la imagen mediante el visor javascript OpenSeadragon.
	 * 
	 * @param imageURI
	 *            URI de la imagen
	 */
	private Component buildOpenSeadragonViewer(String imageURI) {

		// The script is added as a header contribution on this panel, so it only loads on pages
		// that show an OpenSeadragon image.
		final ResourceReference OPENSEADRAGON_JS = new JavascriptResourceReference(ImageAttachmentPanel.class,
				"openseadragon/openseadragon.min.js");

		add(JavascriptPackageResource.getHeaderContribution(OPENSEADRAGON_JS));

		// Construye el script que lanza el visor.
		return new Label("configOpenSeadragon", buildOpenSeadragonLaunchScript(imageURI))
				.setEscapeModelStrings(false);
	}

	/**
	 * The returned script is written unescaped into the page, and the URI is placed inside single
	 * quotes, with its own quotes escaped.
	 */
	private String buildOpenSeadragonLaunchScript(String imageURI) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("var viewer = OpenSeadragon(");
		buffer.append("{");
		buffer.append("  id: 'openseadragon',");
		// This path is relative to the page URL, so the control images resolve only from pages two
		// levels below the images folder.
		buffer.append("  prefixUrl: '../../images/openseadragon/',");
		buffer.append("  maxZoomLevel: 4,");
		buffer.append("  showRotationControl: true,");
		buffer.append("  showFlipControl: true,");
		buffer.append("  tileSources: {");
		buffer.append("    type: 'image',");
		buffer.append("    url:  '" + JavascriptUtils.escapeQuotes(imageURI) + "'");
		buffer.append("  }");
		buffer.append("});");

		return buffer.toString();
	}

	/**
	 * Implementación de la ocultación del control para el archivo adjunto.
	 */
	@Override
	protected void hideAttachment() {
		// Only the fragment is hidden; the header script contribution is still added.
		imageAttachment.setVisible(false);
	}
}
