/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket;

import es.ralranor.web.wicket.template.InternalErrorPage;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.Request;
import org.apache.wicket.RequestCycle;
import org.apache.wicket.Response;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WebRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aplicación Wicket base: al iniciarse monta las páginas con URL fija
 * ({@link #MountsBookmarkablePages()}), pone las páginas de error y crea cada ciclo de petición con
 * el contexto de log (MDC). Las aplicaciones dan el menú, los textos de cabecera y pie, y el
 * contacto que pintan las páginas base.
 */
public abstract class AbstractBaseApplication extends WebApplication {

	private static final Logger log = LoggerFactory.getLogger(AbstractBaseApplication.class);

	/**
	 * Si es true, cada petición escribe en el log lo que ha tardado. Se activa con la propiedad de
	 * sistema "wicket.profiler" o con {@link #setProfiler(boolean)}.
	 */
	protected boolean profiler = Boolean.getBoolean("wicket.profiler");

	@Override
	protected void init() {
		super.init();
		log.info("Iniciando aplicación {} ({})", getClass().getSimpleName(), getConfigurationType());

		getApplicationSettings().setInternalErrorPage(InternalErrorPage.class);
		getApplicationSettings().setPageExpiredErrorPage(getPageExpiredErrorPage());
		getMarkupSettings().setDefaultMarkupEncoding("UTF-8");
		getRequestCycleSettings().setResponseRequestEncoding("UTF-8");
		if (DEPLOYMENT.equalsIgnoreCase(getConfigurationType())) {
			getMarkupSettings().setStripWicketTags(true);
		}

		MountsBookmarkablePages();
	}

	/**
	 * Monta las páginas que tienen URL fija. Se llama una vez, al final de {@link #init()}.
	 */
	protected abstract void MountsBookmarkablePages();

	@Override
	public RequestCycle newRequestCycle(Request request, Response response) {
		return new Log4JMDCRequestCycle(this, (WebRequest) request, response, profiler);
	}

	/**
	 * Página a la que se va cuando la página pedida ya no está en la sesión.
	 */
	public Class<? extends WebPage> getPageExpiredErrorPage() {
		@SuppressWarnings("unchecked")
		Class<? extends WebPage> home = (Class<? extends WebPage>) getHomePage();
		return home;
	}

	/**
	 * @return las opciones del menú principal que se ofrecen en la página dada
	 */
	public abstract List<LinkInfo> getMenuInfo(WebPage page);

	/** Nombre corto de la aplicación (cabecera). */
	public abstract String getShortDescription();

	/** Descripción de la aplicación (cabecera, informes). */
	public abstract String getDescription();

	/** Texto de copyright del pie. */
	public abstract String getCopyright();

	/**
	 * @param id identificador Wicket del componente
	 * @return el componente de contacto del pie (p.ej. un enlace de correo)
	 */
	public abstract Component getContactInfo(String id);

	public boolean isProfiler() {
		return profiler;
	}

	public void setProfiler(boolean profiler) {
		this.profiler = profiler;
	}
}
