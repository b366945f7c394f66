/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.AbstractAjaxBehavior;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.resource.IResourceStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Descarga de un fichero lanzada desde una petición Ajax. El navegador no puede recibir un
 * fichero como respuesta Ajax, así que {@link #initiate(AjaxRequestTarget)} añade a la respuesta
 * el JavaScript que lleva la ventana a la URL de este comportamiento; esa segunda petición
 * (normal) devuelve el flujo de {@link #getResourceStream()} como adjunto llamado
 * {@link #getFileName()}.
 */
public abstract class AJAXDownload extends AbstractAjaxBehavior {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AJAXDownload.class);

	private final boolean addAntiCache;

	public AJAXDownload() {
		this(true);
	}

	/**
	 * @param addAntiCache
	 *            añade a la URL un parámetro con la hora para que el navegador no sirva una
	 *            descarga anterior desde su caché
	 */
	public AJAXDownload(boolean addAntiCache) {
		this.addAntiCache = addAntiCache;
	}

	/**
	 * Lanza la descarga al terminar la petición Ajax en curso.
	 */
	public void initiate(AjaxRequestTarget target) {
		String url = getCallbackUrl().toString();
		if (addAntiCache) {
			url = url + (url.contains("?") ? "&" : "?") + "antiCache=" + System.currentTimeMillis();
		}
		log.debug("initiate() - url={}", url);
		// El retardo deja que Wicket termine de procesar la respuesta Ajax antes de cambiar de URL.
		target.appendJavascript("setTimeout(\"window.location.href='" + url + "'\", 100);");
	}

	/**
	 * Responde a la petición de la descarga con el flujo del fichero.
	 */
	public void onRequest() {
		IResourceStream resourceStream = getResourceStream();
		String fileName = getFileName();
		log.debug("onRequest() - fileName={}", fileName);
		ResourceStreamRequestTarget requestTarget = new ResourceStreamRequestTarget(resourceStream, fileName);
		getComponent().getRequestCycle().setRequestTarget(requestTarget);
	}

	/**
	 * @return el nombre con el que el navegador guarda el fichero; null lo deja sin nombre
	 */
	protected String getFileName() {
		return null;
	}

	/**
	 * @return el contenido del fichero que se descarga
	 */
	protected abstract IResourceStream getResourceStream();
}
