package es.ralranor.dgpc.opac.web.utilities;

import java.io.Serializable;

import javax.servlet.http.Cookie;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lectura y escritura de cookies de la petición en curso. Las cookies se guardan para toda la
 * aplicación (ruta del contexto) y duran un año.
 */
public class Cookies implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(Cookies.class);

	/**
	 * One year in seconds: 365 * 24 * 60 * 60 = 31,536,000.
	 */
	private static final int MAX_AGE_SECONDS = 365 * 24 * 60 * 60;

	/**
	 * Valor de la cookie, o defaultValue si la petición no la trae.
	 */
	public String get(final String name, final String defaultValue) {
		final Cookie cookie = getWebRequest().getCookie(name);
		// A cookie that is present but has no value also falls back to defaultValue.
		if (cookie == null || cookie.getValue() == null) {
			return defaultValue;
		}
		return cookie.getValue();
	}

	/**
	 * Guarda la cookie; un valor null la borra.
	 */
	public void save(final String name, final String value) {
		if (value == null) {
			erase(name);
			return;
		}
		final Cookie cookie = new Cookie(name, value);
		cookie.setPath(getPath());
		cookie.setMaxAge(MAX_AGE_SECONDS);
		getWebResponse().addCookie(cookie);
		log.debug("save() - cookie {} saved", name);
	}

	/**
	 * Borra la cookie del navegador (si existía).
	 */
	public void erase(final String name) {
		final Cookie cookie = new Cookie(name, "");
		// The path must be the one save() used, because browsers tell cookies apart by name and
		// path; with a different path the saved cookie stays in place.
		cookie.setPath(getPath());
		getWebResponse().clearCookie(cookie);
		log.debug("erase() - cookie {} cleared", name);
	}

	private String getPath() {
		final String contextPath = getWebRequest().getHttpServletRequest().getContextPath();
		// An application deployed at the root has an empty context path, so its cookies go to "/".
		return contextPath == null || contextPath.length() == 0 ? "/" : contextPath;
	}

	private static WebRequest getWebRequest() {
		// Only usable while a request is being handled, since both request and response come from
		// the current request cycle.
		return (WebRequest) RequestCycle.get().getRequest();
	}

	private static WebResponse getWebResponse() {
		return (WebResponse) RequestCycle.get().getResponse();
	}
}
