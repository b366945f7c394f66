/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.page;

import es.ralranor.auth.User;
import es.ralranor.web.wicket.IAuthBaseApplication;
import es.ralranor.web.wicket.template.BootstrapAbstractBasePage;

import org.apache.wicket.Application;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.RequiredTextField;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Página de entrada: pide usuario y contraseña, los comprueba con el AuthService de la aplicación
 * y, si valen, pone el usuario en la sesión y sigue a la página que se pedía (o a la portada).
 * Componentes: "feedback", "loginForm" con "login" y "password".
 */
public class BaseLoginPage extends BootstrapAbstractBasePage {

	private static final Logger log = LoggerFactory.getLogger(BaseLoginPage.class);

	private final Model<String> login = new Model<String>();

	private final Model<String> password = new Model<String>();

	public BaseLoginPage() {
		this(new PageParameters());
	}

	public BaseLoginPage(PageParameters params) {
		super("Entrar", params);
		// Aún no hay nadie dentro: la cabecera no muestra el panel del usuario.
		header.hideUserInfo();

		add(new FeedbackPanel("feedback"));

		Form<Void> form = new Form<Void>("loginForm") {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit() {
				doLogin();
			}
		};
		add(form);

		RequiredTextField<String> loginField = new RequiredTextField<String>("login", login);
		loginField.setLabel(new ResourceModel("login"));
		form.add(loginField);

		PasswordTextField passwordField = new PasswordTextField("password", password);
		passwordField.setLabel(new ResourceModel("password"));
		passwordField.setResetPassword(true);
		form.add(passwordField);
	}

	private void doLogin() {
		String userLogin = login.getObject() == null ? null : login.getObject().trim();
		User user = ((IAuthBaseApplication) Application.get()).getAuthService()
				.authenticate(userLogin, password.getObject());
		password.setObject(null);
		if (user == null) {
			log.info("Entrada fallida del usuario '{}'", userLogin);
			error(getString("loginError"));
			return;
		}
		if (!getBaseSession().setUser(user)) {
			log.info("El usuario '{}' no puede entrar en esta aplicación", userLogin);
			error(getString("loginRejected"));
			return;
		}
		log.info("Entrada del usuario '{}'", userLogin);
		if (!continueToOriginalDestination()) {
			setResponsePage(getApplication().getHomePage());
		}
	}
}
