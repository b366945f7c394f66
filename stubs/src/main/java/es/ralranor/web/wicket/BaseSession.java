/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket;

import es.ralranor.auth.User;

import org.apache.wicket.Application;
import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.protocol.http.WebSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sesión web base: guarda el usuario, la organización de trabajo, el portal monográfico activo y
 * la descripción de la aplicación que ve el usuario. Empieza con el usuario anónimo; entrar es
 * {@link #setUser(User)} y salir es {@link #invalidate()}.
 */
public class BaseSession extends WebSession implements SessionModel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(BaseSession.class);

	private User user = User.ANONYMOUS;

	private String tenantId;

	private String monographPortalShortDesc;

	private String applicationDescription;

	/** Se ha visto JavaScript en el navegador (ha llegado una petición Ajax). */
	private boolean javaScriptDetected;

	public BaseSession(Request request) {
		super(request);
	}

	/**
	 * @return la sesión actual, que debe ser una BaseSession
	 */
	public static BaseSession get() {
		return (BaseSession) Session.get();
	}

	@Override
	public User getUser() {
		return user;
	}

	/**
	 * Cambia el usuario de la sesión.
	 *
	 * @return false si no se acepta el usuario (null) y la sesión sigue con el que tenía
	 */
	public synchronized boolean setUser(User user) {
		if (user == null) {
			log.warn("setUser(null) ignorado: la sesión mantiene el usuario '{}'", this.user.getLogin());
			return false;
		}
		this.user = user;
		dirty();
		log.debug("Usuario de sesión: {}", user.getLogin());
		onAfterChangedUser(user);
		return true;
	}

	/**
	 * Se llama tras cambiar el usuario de la sesión, para que las subclases ajusten lo que dependa
	 * de él.
	 */
	protected void onAfterChangedUser(User user) {
		log.info("Usuario '{}' en la sesión {}", user.getLogin(), getId());
	}

	/**
	 * @return true si el usuario de la sesión ha entrado (no es el anónimo y tiene roles)
	 */
	public boolean isAuthenticated() {
		return user != null && !User.ANONYMOUS.equals(user) && !user.getRoles().isEmpty();
	}

	@Override
	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
		dirty();
	}

	@Override
	public String getMonographPortalShortDesc() {
		return monographPortalShortDesc;
	}

	public void setMonographPortalShortDesc(String monographPortalShortDesc) {
		this.monographPortalShortDesc = monographPortalShortDesc;
		dirty();
	}

	/**
	 * @return la descripción de la aplicación que se le muestra a este usuario (la de su
	 *         institución o portal), o la de la aplicación si no se ha cambiado
	 */
	public String getApplicationDescription() {
		if (applicationDescription == null && Application.exists()
				&& Application.get() instanceof AbstractBaseApplication) {
			return ((AbstractBaseApplication) Application.get()).getDescription();
		}
		return applicationDescription;
	}

	public void setApplicationDescription(String applicationDescription) {
		if (applicationDescription == null ? this.applicationDescription != null
				: !applicationDescription.equals(this.applicationDescription)) {
			this.applicationDescription = applicationDescription;
			dirty();
		}
	}

	/**
	 * Toma la organización de trabajo de las preferencias del usuario. Esta sesión no guarda
	 * preferencias, así que no cambia nada; las sesiones que las tienen lo redefinen.
	 *
	 * @return true si la organización ha cambiado
	 */
	public boolean allocateTenantIdFromUserPreference() {
		return false;
	}

	/**
	 * @return true si el navegador ejecuta JavaScript, lo que se sabe en cuanto hace su primera
	 *         petición Ajax en esta sesión
	 */
	public boolean isJavaScriptEnabled() {
		return javaScriptDetected;
	}

	/**
	 * Lo llama el ciclo de petición cuando llega una petición que sólo un navegador con JavaScript
	 * puede hacer.
	 */
	public void markJavaScriptDetected() {
		if (!javaScriptDetected) {
			javaScriptDetected = true;
			dirty();
		}
	}
}
