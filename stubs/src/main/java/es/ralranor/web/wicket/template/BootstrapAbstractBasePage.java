/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Página base con la maqueta Bootstrap: la cabecera es un {@link BootstrapHeaderPanel} con el menú
 * de la aplicación y el panel del usuario. Mismos componentes que {@link AbstractBasePage}.
 */
public abstract class BootstrapAbstractBasePage extends AbstractBasePage {

	/**
	 * La cabecera de la página; la pone {@link #createHeaderPanel(String)} durante la construcción
	 * (por eso el campo no se inicializa aquí).
	 */
	protected BootstrapHeaderPanel header;

	public BootstrapAbstractBasePage(String pageTitle) {
		super(pageTitle);
	}

	public BootstrapAbstractBasePage(String pageTitle, PageParameters params) {
		super(pageTitle, params);
	}

	@Override
	protected Panel createHeaderPanel(String id) {
		header = new BootstrapHeaderPanel(id, getBaseApplication().getMenuInfo(this));
		return header;
	}

	/**
	 * Oculta el menú y el usuario de la cabecera.
	 */
	protected void hideMenuAndLoggedUser() {
		header.hideMenu();
		header.hideUserInfo();
	}

	/**
	 * @return true si el usuario de la sesión ve más de una opción del menú
	 */
	protected boolean menuHasSeveralOptionsVisibled() {
		return header.getVisibleMenuOptionsCount() > 1;
	}
}
