/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.auth;

import es.ralranor.auth.Role;
import es.ralranor.auth.impl.spring.AuthorityDTO;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.web.wicket.template.FormMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.ajax.markup.html.form.AjaxButton;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.EqualPasswordInputValidator;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Campos de {@link UserEditPanel}: "username", "fullname", "password" y "confirmPassword", las
 * marcas de la cuenta (cada una en su fila "...Row") y los permisos: la lista "authorities" (con
 * "role", "organization" y "removeAuthority") y el formulario "authorityForm" para añadir uno
 * ("newRole", "newOrganization", "addAuthority", "authorityFeedback").
 */
class UserFieldsPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private final UserEditPanel editPanel;

	private final IModel<UserDetailsDTO> model;

	private final Model<String> password = new Model<String>();

	private final Model<String> confirmPassword = new Model<String>();

	private final WebMarkupContainer authoritiesContainer;

	UserFieldsPanel(String id, IModel<UserDetailsDTO> model, UserEditPanel editPanel) {
		super(id, model);
		this.model = model;
		this.editPanel = editPanel;
		FormMode formMode = editPanel.getFormMode();
		boolean isNew = formMode != null && formMode.isNew();

		TextField<String> username = new TextField<String>("username", new PropertyModel<String>(model, "username"));
		username.setRequired(true).setLabel(new ResourceModel("UserEditPanel.username"));
		// El login identifica al usuario: sólo se elige al darlo de alta.
		username.setEnabled(isNew);
		add(username);

		add(new TextField<String>("fullname", new PropertyModel<String>(model, "fullname"))
				.setLabel(new ResourceModel("UserEditPanel.fullname")));

		PasswordTextField passwordField = new PasswordTextField("password", password);
		passwordField.setRequired(isNew).setLabel(new ResourceModel("UserEditPanel.password"));
		passwordField.setResetPassword(false);
		add(passwordField);
		PasswordTextField confirmField = new PasswordTextField("confirmPassword", confirmPassword);
		confirmField.setRequired(isNew).setLabel(new ResourceModel("UserEditPanel.confirmPassword"));
		confirmField.setResetPassword(false);
		add(confirmField);
		editPanel.getForm().add(new EqualPasswordInputValidator(passwordField, confirmField));

		addFlag("enabled", editPanel.isEnabledVisible());
		addFlag("accountNonExpired", editPanel.isAccountNonExpiredVisible());
		addFlag("accountNonLocked", editPanel.isAccountNonLockedVisible());
		addFlag("credentialsNonExpired", editPanel.isCredentialsNonExpiredVisible());

		authoritiesContainer = new WebMarkupContainer("authoritiesContainer");
		authoritiesContainer.setOutputMarkupId(true);
		add(authoritiesContainer);
		authoritiesContainer.add(new ListView<AuthorityDTO>("authorities", new PropertyModel<List<AuthorityDTO>>(model, "authorities")) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(final ListItem<AuthorityDTO> item) {
				final AuthorityDTO authority = item.getModelObject();
				item.add(new Label("role", roleDescription(authority.getAuthority())));
				item.add(new Label("organization", organizationDescription(authority.getOrganization())));
				item.add(new AjaxLink<Void>("removeAuthority") {
					private static final long serialVersionUID = 1L;

					@Override
					public void onClick(AjaxRequestTarget target) {
						UserFieldsPanel.this.model.getObject().getAuthorities().remove(authority);
						target.addComponent(authoritiesContainer);
					}
				}.setVisible(isEditable()));
			}
		});

		addAuthorityForm();
	}

	private void addFlag(String property, boolean visible) {
		WebMarkupContainer row = new WebMarkupContainer(property + "Row");
		row.setVisible(visible);
		row.add(new CheckBox(property, new PropertyModel<Boolean>(model, property))
				.setLabel(new ResourceModel("UserEditPanel." + property)));
		add(row);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addAuthorityForm() {
		Form<Void> authorityForm = new Form<Void>("authorityForm");
		authorityForm.setVisible(isEditable());
		add(authorityForm);

		final FeedbackPanel feedback = new FeedbackPanel("authorityFeedback");
		feedback.setOutputMarkupId(true);
		authorityForm.add(feedback);

		final Model<Role> newRole = new Model<Role>();
		IModel<List<Role>> roles = new AbstractReadOnlyModel<List<Role>>() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<Role> getObject() {
				return new ArrayList<Role>(editPanel.getAuthorities());
			}
		};
		final DropDownChoice<Role> roleChoice = new DropDownChoice<Role>("newRole", newRole, roles,
				new ChoiceRenderer<Role>("description", "role"));
		// No se marcan como obligatorios: este formulario va dentro del de la entidad y se validaría
		// también al aceptar ésta. Se comprueban al añadir.
		roleChoice.setLabel(new ResourceModel("UserEditPanel.role"));
		authorityForm.add(roleChoice);

		final Model newOrganization = new Model();
		IModel<List<?>> organizations = new AbstractReadOnlyModel<List<?>>() {
			private static final long serialVersionUID = 1L;

			@Override
			public List<?> getObject() {
				return new ArrayList<Object>(editPanel.getOrganizations());
			}
		};
		final DropDownChoice organizationChoice = new DropDownChoice("newOrganization", newOrganization,
				organizations, editPanel.getOrganizationsRender());
		organizationChoice.setNullValid(!editPanel.isInstitutionModeActive());
		organizationChoice.setLabel(new ResourceModel("UserEditPanel.organization"));
		authorityForm.add(organizationChoice);

		authorityForm.add(new AjaxButton("addAuthority", authorityForm) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
				Role role = newRole.getObject();
				Object organization = newOrganization.getObject();
				if (role == null || (organization == null && editPanel.isInstitutionModeActive())) {
					error(getString(role == null ? "UserEditPanel.roleRequired" : "UserEditPanel.organizationRequired"));
					target.addComponent(feedback);
					return;
				}
				AuthorityDTO authority = new AuthorityDTO();
				authority.setUsername(model.getObject().getUsername());
				authority.setAuthority(role.getRole());
				authority.setOrganization(organization == null ? null
						: ((IChoiceRenderer) editPanel.getOrganizationsRender()).getIdValue(organization, 0));
				if (!hasAuthority(authority)) {
					model.getObject().getAuthorities().add(authority);
				}
				newRole.setObject(null);
				newOrganization.setObject(null);
				target.addComponent(authoritiesContainer);
				target.addComponent(form);
			}

			@Override
			protected void onError(AjaxRequestTarget target, Form<?> form) {
				target.addComponent(feedback);
			}
		});
		authorityForm.setOutputMarkupId(true);
	}

	private boolean hasAuthority(AuthorityDTO authority) {
		for (AuthorityDTO existing : model.getObject().getAuthorities()) {
			if (equal(existing.getAuthority(), authority.getAuthority())
					&& equal(existing.getOrganization(), authority.getOrganization())) {
				return true;
			}
		}
		return false;
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	private boolean isEditable() {
		FormMode formMode = editPanel.getFormMode();
		return formMode != null && formMode.is(FormMode.NEW, FormMode.EDIT);
	}

	private String roleDescription(String roleName) {
		for (Role role : editPanel.getAuthorities()) {
			if (role.getRole().equals(roleName)) {
				return role.getDescription() != null ? role.getDescription() : roleName;
			}
		}
		return roleName;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private String organizationDescription(String organizationId) {
		if (organizationId == null) {
			return "";
		}
		IChoiceRenderer renderer = editPanel.getOrganizationsRender();
		int index = 0;
		for (Object organization : editPanel.getOrganizations()) {
			if (organizationId.equals(renderer.getIdValue(organization, index++))) {
				return String.valueOf(renderer.getDisplayValue(organization));
			}
		}
		return organizationId;
	}

	/** Contraseña escrita (sin codificar), o null si se ha dejado vacía. */
	String getRawPassword() {
		return password.getObject();
	}

	void clearRawPassword() {
		password.setObject(null);
		confirmPassword.setObject(null);
	}
}
