/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.auth;

import es.ralranor.auth.Role;
import es.ralranor.auth.impl.spring.AuthorityDTO;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.FormMode;

import java.util.Collection;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Formulario de un usuario: login, nombre, contraseña (se guarda codificada con
 * {@link #getPasswordEncoder()}; en la edición, si se deja vacía no cambia), estado de la cuenta y
 * permisos (rol de {@link #getAuthorities()} en una organización de {@link #getOrganizations()}).
 * Qué marcas de estado se muestran lo deciden los {@code is...Visible()}.
 */
public abstract class UserEditPanel extends BaseEntityEditPanel<UserDetailsDTO> {

	private static final long serialVersionUID = 1L;

	private UserFieldsPanel fieldsPanel;

	public UserEditPanel(String id, Integer idUser, FormMode formMode) {
		super(id, idUser, formMode);
	}

	@Override
	public Panel newFieldsPanel(String id, IModel<UserDetailsDTO> model) {
		fieldsPanel = new UserFieldsPanel(id, model, this);
		return fieldsPanel;
	}

	@Override
	protected void onBeforeHandleEntity(IEntityDTO entityDTO, FormMode formMode) {
		super.onBeforeHandleEntity(entityDTO, formMode);
		UserDetailsDTO user = (UserDetailsDTO) entityDTO;
		// Los permisos son del usuario: llevan su login aunque se añadieran antes de escribirlo.
		for (AuthorityDTO authority : user.getAuthorities()) {
			authority.setUsername(user.getUsername());
		}
		String rawPassword = fieldsPanel.getRawPassword();
		if (formMode.is(FormMode.NEW, FormMode.EDIT) && rawPassword != null && rawPassword.length() > 0) {
			user.setPassword(getPasswordEncoder().encode(rawPassword));
			fieldsPanel.clearRawPassword();
		}
	}

	@Override
	public Page newEditHelpPage() {
		// La ayuda del formulario de usuarios la ofrece la página que lo contiene.
		return null;
	}

	@Override
	public String getHumanEntityName() {
		return getString("UserEditPanel.humanName");
	}

	/** Codificador con el que se guardan las contraseñas. */
	protected abstract PasswordEncoder getPasswordEncoder();

	/** Roles que se pueden dar a un usuario. */
	protected abstract Collection<Role> getAuthorities();

	/** Organizaciones en las que se pueden dar los roles. */
	protected abstract Collection<?> getOrganizations();

	/** Cómo se muestran las organizaciones y cuál es su identificador (el que se guarda). */
	@SuppressWarnings("rawtypes")
	protected abstract ChoiceRenderer getOrganizationsRender();

	/**
	 * @return true si las organizaciones son instituciones: entonces cada permiso debe llevar una
	 */
	protected boolean isInstitutionModeActive() {
		return false;
	}

	protected boolean isEnabledVisible() {
		return true;
	}

	protected boolean isAccountNonExpiredVisible() {
		return true;
	}

	protected boolean isAccountNonLockedVisible() {
		return true;
	}

	protected boolean isCredentialsNonExpiredVisible() {
		return true;
	}
}
