package es.ralranor.dgpc.opac.web.item.attachments.viewers.audio;

import es.ralranor.dgpc.opac.web.item.attachments.viewers.AbstractAttachmentPanel;
import es.ralranor.utils.Files;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.ResourceReference;
import org.apache.wicket.markup.html.CSSPackageResource;
import org.apache.wicket.markup.html.JavascriptPackageResource;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.JavascriptUtils;
import org.elbetor.core.resources.store.ResourcesStore;

/**
 * Archivos de audio.
 */
public class AudioAttachmentPanel extends AbstractAttachmentPanel {

	/**
	 * Script con el plugin Jplayer
	 */
	private static final ResourceReference JS = new ResourceReference(AudioAttachmentPanel.class,
			"res/js/jquery.jplayer.min.js");

	/**
	 * Estilo para el reproductor Jplayer
	 */
	private static final ResourceReference CSS = new ResourceReference(AudioAttachmentPanel.class,
			"res/skin/jplayer.blue.monday.css");

	/**
	 * Reproductor mp3 para navegador
	 */
	private static final ResourceReference SWF = new ResourceReference(AudioAttachmentPanel.class,
			"res/js/Jplayer.swf");

	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;

	WebMarkupContainer container;

	private static final long serialVersionUID = 1L;

	/**
	 * The order matters: the container has to exist before the file name label is added to it.
	 */
	public AudioAttachmentPanel(String id, IModel<String> model) {
		super(id, model);
		String soundResourceIdentifier = (String) model.getObject();

		addJsElementsToPage();
		addCssElementsToPage();
		addCustomJsToPage(soundResourceIdentifier);
		addGlobalContainerToPage();
		addNombreFicheroLabelToPage(soundResourceIdentifier);
	}

	/**
	 * A&ntilde;ade el CSS de Jplayer al &lt;head&gt;
	 **/
	private void addCssElementsToPage() {
		add(CSSPackageResource.getHeaderContribution(CSS));
	}

	/**
	 * A&ntilde;ade el Javascript de Jplayer al &lt;head&gt;
	 */
	private void addJsElementsToPage() {
		add(JavascriptPackageResource.getHeaderContribution(JS));
	}

	private void addGlobalContainerToPage() {
		container = new WebMarkupContainer("container");
		add(container);
	}

	/**
	 * A&ntilde;ade el nombre del fichero de audio a reproducir.
	 * 
	 * @param soundResourceIdentifier
	 *            identificador del recurso (fichero mp3, wav, ...)
	 */
	private void addNombreFicheroLabelToPage(String soundResourceIdentifier) {
		// The label shows the file name without its path, inside the container that hiding
		// removes.
		String soundFileNameWithoutPath = Files.getFileNameFromPath(soundResourceIdentifier);
		container.add(new Label("filename", soundFileNameWithoutPath));
	}

	/**
	 * A&ntilde;ade el c&oacute;digo JS al html
	 */
	private void addCustomJsToPage(String soundResourceIdentifier) {
		String soundURI = resourcesStore.getResourceURI(soundResourceIdentifier).toString();
		// The file extension is used as the jPlayer media key and as the supplied format, so a
		// file named "x.mp3" gives "mp3: '<uri>'" and "supplied: 'mp3'". The player only works if
		// the extension matches a format name jPlayer knows.
		String extension = Files.getExtensionFromPath(soundResourceIdentifier);

		StringBuffer buffer = buildScript(soundURI, extension);

		// Escaping is turned off so the script runs as JavaScript. The extension is inserted into it
		// as written, and the URI with its quotes escaped.
		Label configPlayerScript = new Label("configPlayerScript", buffer.toString());
		configPlayerScript.setEscapeModelStrings(false);
		add(configPlayerScript);
	}

	/**
	 * Construye el script
	 */
	private StringBuffer buildScript(String soundURI, String extension) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("$(document).ready(function(){");
		// Targets a fixed element id, so only one player per page can be bound by this script.
		buffer.append(" $('#jquery_jplayer_1').jPlayer({");
		buffer.append(" ready: function () {");
		buffer.append(" $(this).jPlayer('setMedia', { ");
		buffer.append(extension);
		buffer.append(": '").append(JavascriptUtils.escapeQuotes(soundURI)).append("'");
		buffer.append(" });");
		buffer.append(" }");

		// Needs a live RequestCycle, so the panel can only be built during request processing.
		CharSequence jPlayerSwfResource = RequestCycle.get().urlFor(SWF);
		buffer.append(", swfPath: '").append(jPlayerSwfResource).append("'");

		buffer.append(", supplied: '").append(extension).append("'");
		buffer.append(", wmode: 'window'");
		// HTML playback is tried first, and Flash is used as the fallback through the SWF
		// resource.
		buffer.append(", solution: 'html,flash'");
		buffer.append(" });");
		buffer.append(" });");
		return buffer;
	}

	/**
	 * Implementaci&oacute;n de la ocultaci&oacute;n del control para el archivo adjunto.
	 */
	@Override
	protected void hideAttachment() {
		// Only the container is hidden; the player script and header resources are still rendered.
		container.setVisible(false);
	}
}
