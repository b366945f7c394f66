/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import org.apache.wicket.markup.html.WebResource;
import org.apache.wicket.protocol.http.WebResponse;

/**
 * Recurso web que el navegador descarga como adjunto con el nombre de fichero dado. Las
 * subclases dan el contenido en {@code getResourceStream()}.
 */
public abstract class FileNamedWebResource extends WebResource {

	private static final long serialVersionUID = 1L;

	private final String fileName;

	public FileNamedWebResource(String fileName) {
		this.fileName = fileName;
		// El contenido se genera en cada petición; no se guarda en caché.
		setCacheable(false);
	}

	public String getFileName() {
		return fileName;
	}

	@Override
	protected void setHeaders(WebResponse response) {
		super.setHeaders(response);
		response.setAttachmentHeader(fileName);
	}
}
