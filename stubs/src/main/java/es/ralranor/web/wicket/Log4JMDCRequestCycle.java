/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket;

import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Ciclo de petición que pone en el contexto de log (MDC) quién hace la petición: sesión, usuario,
 * dirección remota y URL, y lo quita al terminar. Con el profiler activo escribe además lo que ha
 * tardado cada petición. Marca en la sesión si el navegador ejecuta JavaScript (peticiones Ajax).
 */
public class Log4JMDCRequestCycle extends WebRequestCycle {

	private static final Logger log = LoggerFactory.getLogger(Log4JMDCRequestCycle.class);

	public static final String MDC_SESSION = "session";
	public static final String MDC_USER = "user";
	public static final String MDC_REMOTE_ADDR = "remoteAddr";
	public static final String MDC_URL = "url";

	private final boolean profiler;

	private long startTime;

	public Log4JMDCRequestCycle(WebApplication application, WebRequest request, Response response, boolean profiler) {
		super(application, request, response);
		this.profiler = profiler;
	}

	@Override
	protected void onBeginRequest() {
		super.onBeginRequest();
		startTime = System.currentTimeMillis();

		WebRequest request = getWebRequest();
		MDC.put(MDC_REMOTE_ADDR, request.getHttpServletRequest().getRemoteAddr());
		MDC.put(MDC_URL, request.getURL());

		// Sólo se mira la sesión si ya existe; no se crea una por poner el log.
		if (Session.exists()) {
			Session session = Session.get();
			if (session.getId() != null) {
				MDC.put(MDC_SESSION, session.getId());
			}
			if (session instanceof SessionModel && ((SessionModel) session).getUser() != null) {
				MDC.put(MDC_USER, ((SessionModel) session).getUser().getLogin());
			}
			if (session instanceof BaseSession && request.isAjax()) {
				((BaseSession) session).markJavaScriptDetected();
			}
		}
	}

	@Override
	protected void onEndRequest() {
		try {
			super.onEndRequest();
			if (profiler) {
				log.info("Petición {} servida en {} ms", MDC.get(MDC_URL), System.currentTimeMillis() - startTime);
			}
		} finally {
			MDC.remove(MDC_SESSION);
			MDC.remove(MDC_USER);
			MDC.remove(MDC_REMOTE_ADDR);
			MDC.remove(MDC_URL);
		}
	}
}
