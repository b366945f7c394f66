/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.wicket.Application;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Página de error interno (estado HTTP 500): un aviso, el enlace a la portada ("homeLink") y, sólo
 * en modo desarrollo, el mensaje y el detalle de la excepción ("message", "detail"). Componentes: "message", "detail",
 * "homeLink". Es sencilla a propósito, para poder pintarse aunque falle lo demás.
 */
public class InternalErrorPage extends WebPage {

	private static final Logger log = LoggerFactory.getLogger(InternalErrorPage.class);

	public InternalErrorPage() {
		this(null);
	}

	public InternalErrorPage(Throwable error) {
		if (error != null) {
			log.error("Error interno de la aplicación", error);
		}
		// El mensaje y la traza sólo se enseñan en desarrollo; en producción, sólo el aviso.
		boolean showDetail = error != null
				&& Application.DEVELOPMENT.equalsIgnoreCase(Application.get().getConfigurationType());
		add(new Label("message", error == null ? "" : String.valueOf(error.getMessage())).setVisible(showDetail));
		add(new MultiLineLabel("detail", error == null ? "" : stackTrace(error)).setVisible(showDetail));

		add(new BookmarkablePageLink<Void>("homeLink", Application.get().getHomePage()));
	}

	private static String stackTrace(Throwable error) {
		StringWriter writer = new StringWriter();
		error.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	@Override
	public boolean isErrorPage() {
		return true;
	}

	@Override
	public boolean isVersioned() {
		return false;
	}

	@Override
	protected void configureResponse() {
		super.configureResponse();
		getWebRequestCycle().getWebResponse().getHttpServletResponse()
				.setStatus(javax.servlet.http.HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
	}
}
