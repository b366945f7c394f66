/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

/**
 * {@link UserInfoPanel} con la maqueta Bootstrap de la cabecera (menú desplegable del usuario).
 */
public class BootstrapUserInfoPanel extends UserInfoPanel {

	private static final long serialVersionUID = 1L;

	public BootstrapUserInfoPanel(String id, Class<?> logoutPageClass) {
		super(id, logoutPageClass);
	}
}
