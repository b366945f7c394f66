/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.PropertyModel;

/**
 * Panel del usuario de la sesión: su nombre ("loggedUser" con "loggedUserLabel"; las subclases lo
 * cambian en {@link #addUserNameToHeader()}, p.ej. por un enlace al perfil) y el enlace para salir
 * ("logout"), que cierra la sesión y lleva a la página de salida.
 */
public class UserInfoPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private final Class<? extends Page> logoutPageClass;

	@SuppressWarnings("unchecked")
	public UserInfoPanel(String id, Class<?> logoutPageClass) {
		super(id);
		this.logoutPageClass = (Class<? extends Page>) logoutPageClass;

		addUserNameToHeader();

		add(new Link<Void>("logout") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				getSession().invalidate();
				setResponsePage(UserInfoPanel.this.logoutPageClass);
			}
		});
	}

	/**
	 * Añade el nombre del usuario de la sesión: "loggedUser" con "loggedUserLabel" dentro.
	 */
	protected void addUserNameToHeader() {
		WebMarkupContainer loggedUser = new WebMarkupContainer("loggedUser");
		loggedUser.add(new Label("loggedUserLabel", new PropertyModel<String>(this, "session.user.name")));
		add(loggedUser);
	}

	public Class<? extends Page> getLogoutPageClass() {
		return logoutPageClass;
	}
}
