/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.analytics;

import java.util.Locale;
import java.util.Map;

import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.behavior.IBehavior;
import org.apache.wicket.markup.html.IHeaderResponse;

/**
 * Envío de eventos a Google Analytics 4 (gtag.js) desde las páginas.
 */
public final class GoogleAnalytics {

	private GoogleAnalytics() {
	}

	/**
	 * Pinta en la cabecera la carga de gtag.js y la configuración de la cuenta.
	 */
	public static void renderTracker(IHeaderResponse response, String account) {
		response.renderJavascriptReference("https://www.googletagmanager.com/gtag/js?id=" + account, "gtag-js");
		response.renderJavascript("window.dataLayer=window.dataLayer||[];"
				+ "function gtag(){dataLayer.push(arguments);}"
				+ "gtag('js',new Date());"
				+ "gtag('config','" + js(account) + "');", "gtag-config");
	}

	/**
	 * @return el JavaScript que envía el evento (no hace nada si la página no carga gtag), p.ej.
	 *         {@code gtag('event','item_view',{"archive":"AHN"});}
	 */
	public static String trackGA4Event(WebAnalyticEvent event) {
		StringBuilder sb = new StringBuilder("if(typeof gtag==='function'){gtag('event','");
		sb.append(js(event.name().toLowerCase(Locale.ROOT))).append("',{");
		boolean first = true;
		for (Map.Entry<String, String> param : event.params().entrySet()) {
			if (!first) {
				sb.append(',');
			}
			sb.append('\'').append(js(param.getKey())).append("':");
			if (param.getValue() == null) {
				sb.append("null");
			} else {
				sb.append('\'').append(js(param.getValue())).append('\'');
			}
			first = false;
		}
		sb.append("});}");
		return sb.toString();
	}

	/**
	 * @return un comportamiento que envía el evento al cargarse la página del componente
	 */
	public static IBehavior onViewPageTrackEvent(final WebAnalyticEvent event) {
		return new AbstractBehavior() {
			private static final long serialVersionUID = 1L;

			@Override
			public void renderHead(IHeaderResponse response) {
				response.renderOnDomReadyJavascript(trackGA4Event(event));
			}
		};
	}

	/** Texto para ir entre comillas simples en JavaScript. */
	private static String js(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\x3c"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
