/*
 * Supplies the fields for editing a user profile: full name, a disabled username, the current
 * password, a new password entered twice, the session user's roles and, under multi-tenancy, a
 * working-institution selector with its own button. Two validators are added to the enclosing
 * form. One checks the current password against the stored encoded password, and the other encodes
 * a new password into the DTO when both entries match. The institution button skips normal form
 * processing, stores the chosen code as the "working_schema" preference and asks the session to
 * reallocate the tenant. The institutions offered are those whose id matches the organization of
 * one of the user's authorities.
 */
package es.ralranor.dgpc.opac.web.profile;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.auth.impl.spring.AuthorityDTO;
import es.ralranor.auth.impl.spring.AuthorityService;
import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.SessionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.wicket.Session;
import org.apache.wicket.behavior.SimpleAttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.AbstractFormValidator;
import org.apache.wicket.markup.html.form.validation.EqualPasswordInputValidator;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.lang.Classes;
import org.apache.wicket.util.lang.Objects;
import org.elbetor.commons.user.preferences.service.IUserPreferencesPersist;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.crypto.password.PasswordEncoder;

public class ProfileFieldsPanel extends Panel {

	private static final long serialVersionUID = 747200536605553374L;

	private static final Logger log = LoggerFactory.getLogger(ProfileFieldsPanel.class);

	@SpringBean(name = "passwordEncoder")
	private PasswordEncoder passwordEncoder;

	@SpringBean
	private InstitutionService institutionService;

	@SpringBean
	private AuthorityService authorityService;

	@SpringBean(name = "userPreferencesPersist")
	private IUserPreferencesPersist userPreference;

	@SpringBean
	private OPACSettings opacSettings;

	@SuppressWarnings("serial")
	public ProfileFieldsPanel(String id, IModel model, Form form) {

		// The model is expected to hold a UserDetailsDTO, since both validators cast its object to
		// that type.
		super(id, new CompoundPropertyModel<UserDetailsDTO>(model));

		add(new Label("idEntity"));

		// RequiredTextField
		FormComponent fc = new TextField<String>("fullname").setRequired(true);
		fc.setLabel(new ResourceModel("fullname"));
		add(new FormComponentFeedbackBorder("fullnameBorder").add(fc));
		add(new SimpleFormComponentLabel("fullnameLabel", fc));

		// TextField
		fc = new TextField("username");
		// Disabled, so the username is shown but cannot be changed from this form.
		fc.setEnabled(false);
		fc.setLabel(new ResourceModel("username"));
		add(new FormComponentFeedbackBorder("usernameBorder").add(fc));
		add(new SimpleFormComponentLabel("usernameLabel", fc));

		// The password fields use their own Models instead of DTO properties, so typed passwords
		// are never copied into the DTO; only the encoded new password reaches it, through the
		// validator.
		fc = new PasswordTextField("passwordActual", new Model());
		final FormComponent passwordActual = fc;
		// Every normal submit must include the current password; only the institution button,
		// which skips form processing, gets past this.
		fc.setRequired(true);
		fc.setLabel(new ResourceModel("password.actual"));
		add(new FormComponentFeedbackBorder("passwordActualBorder").add(fc));
		add(new SimpleFormComponentLabel("passwordActualLabel", fc));

		fc = new PasswordTextField("password1", new Model());
		final FormComponent password1 = fc;
		// New-password fields are optional, and leaving both empty keeps the current password.
		password1.setRequired(false);
		fc.setLabel(new ResourceModel("password1"));
		add(new FormComponentFeedbackBorder("password1Border").add(fc));
		add(new SimpleFormComponentLabel("password1Label", fc));

		fc = new PasswordTextField("password2", new Model());
		final FormComponent password2 = fc;
		password2.setRequired(false);
		fc.setLabel(new ResourceModel("password2"));
		add(new FormComponentFeedbackBorder("password2Border").add(fc));
		add(new SimpleFormComponentLabel("password2Label", fc));

		// The text is computed on each render from the session user, not from the form model;
		// roles A and B render as "A, B".
		Label roles = new Label("roles", new AbstractReadOnlyModel<String>() {
			@Override
			public String getObject() {
				StringBuilder roles = new StringBuilder();
				for (Role role : ((SessionModel) Session.get()).getUser().getRoles()) {
					if (roles.length() > 0)
						roles.append(", ");

					roles.append(role.getRole());
				}

				return roles.toString();
			}
		});
		add(roles);

		//institution area
		SessionModel baseSession = (SessionModel) Session.get();
		User user = baseSession.getUser();

		final DropDownChoice institutionDropDown = createInstitutionDropDown(user);
		fc = institutionDropDown;

		Button saveWorkingInstitution = new Button("saveWorkingInstitution") {

			private static final long serialVersionUID = 7683363885619384277L;

			@Override
			public void onSubmit() {
				super.onSubmit();


				// getInput returns the raw submitted code because default form processing is off
				// and the model is not updated; isChoiceOf ensures the code is one of the offered
				// institutions.
				if (!Strings.isEmpty(institutionDropDown.getInput())
						&& isChoiceOf(institutionDropDown, institutionDropDown.getInput())) {

					userPreference.savePref("working_schema", institutionDropDown.getInput());

					// If the session reports a reload, the user is sent to the home page;
					// otherwise an error is shown only while a working_schema preference is still
					// stored.
					boolean reload = ((BaseSession) Session.get()).allocateTenantIdFromUserPreference();

					if (reload) {
						setResponsePage(getApplication().getHomePage());
					}else {

						Object preference = userPreference.loadPref("working_schema", null);

						if (null != preference)
							error(getString("notActiveInstitution"));
					}
				}
			}
		};

		// The browser asks for confirmation first, and declining cancels the submit.
		saveWorkingInstitution.add(new SimpleAttributeModifier("onclick", String.format("return confirm('%s');", getString("redirectionConfirmMessage"))));
		WebMarkupContainer fieldSetInstitution = new WebMarkupContainer("institutionChangeBlock");
		// With default processing off, this button neither validates nor updates the other fields,
		// so the required current password is not needed to switch institution.
		saveWorkingInstitution.setDefaultFormProcessing(false);

		fieldSetInstitution.add(new FormComponentFeedbackBorder("institutionBorder").add(fc).add(saveWorkingInstitution));

		fieldSetInstitution.add(new SimpleFormComponentLabel("institutionLabel", fc));
		// Hidden without multi-tenancy, in which case the drop-down was also built with no
		// choices.
		fieldSetInstitution.setVisible(opacSettings.isAppMultiTenancy());
		add(fieldSetInstitution);


		// Skips the check when the current password is empty, since the required check already
		// reports that; otherwise the raw input is compared with the stored encoded password
		// through passwordEncoder.matches.
		form.add(new AbstractFormValidator() { // Check the current password
			private static final long serialVersionUID = 1L;

			public void validate(final Form<?> form) {

				String inputPasswordActual = passwordActual.getInput();
				if (!Strings.isEmpty(inputPasswordActual)) {

					final UserDetailsDTO userDetailsDTO = (UserDetailsDTO) model.getObject();
					if (!passwordEncoder.matches(inputPasswordActual, userDetailsDTO.getPassword()))
						error(passwordActual, "notMatch");
				}

			}

			// Wicket runs this form validator only when the listed component is itself valid.
			public FormComponent<?>[] getDependentFormComponents() {
				return new FormComponent[] {passwordActual};
			}
		});

		form.add(new EqualPasswordInputValidator(password1, password2) {
			private static final long serialVersionUID = -8146814808708892406L;

			// Runs only if the form has no errors so far and at least one new-password field was
			// typed in. Entries "a" and "a" store the encoded "a" in the DTO and report success,
			// while "a" and "" put an error on password2.
			public void validate(final Form form) {
				final String passNew = password1.getInput();
				final String passNewRep = password2.getInput();
				if (!form.hasError() && userHasWriteNewPassword(passNew, passNewRep)) {
					if (Objects.equal(passNew, passNewRep)) {
						final UserDetailsDTO userDetailsDTO = (UserDetailsDTO) model.getObject();
						userDetailsDTO.setPassword(passwordEncoder.encode(passNewRep));
						ProfileFieldsPanel.this.info(ProfileFieldsPanel.this.getString("successful"));

					} else {
						error(password2);
					}
				}

			}

			private boolean userHasWriteNewPassword(String input1, String input2) {
				return !Strings.isEmpty(input1) || !Strings.isEmpty(input2);
			}

			// The anonymous subclass reuses EqualPasswordInputValidator's resource key, so its
			// standard mismatch message applies.
			protected String resourceKey() {
				return Classes.simpleName(EqualPasswordInputValidator.class);
			}
		});
	}

	/**
	 * Checks by a linear scan whether the code belongs to an InstitutionDTO among the drop-down's
	 * choices; callers pass a non-empty code.
	 */
	private boolean isChoiceOf(DropDownChoice dropDown, String code) {
		for (Object choice : dropDown.getChoices()) {
			if (choice instanceof InstitutionDTO && code.equals(((InstitutionDTO) choice).getCode())) {
				return true;
			}
		}
		return false;
	}

	private IChoiceRenderer createInstitutionChoiceRender() {
		return new IChoiceRenderer() {

			private static final long serialVersionUID = 133063644895408444L;

			@Override
			public Object getDisplayValue(Object object) {
				InstitutionDTO institution = (InstitutionDTO) object;

				return institution.getName();
			}

			@Override
			public String getIdValue(Object object, int index) {

				String result = null;
				// Choices that are not InstitutionDTO get a null id.
				if (object instanceof InstitutionDTO) {
					result = ((InstitutionDTO) object).getCode();
				}
				return result;
			}
		};
	}

	private DropDownChoice createInstitutionDropDown(User user) {
		// The saved preference is read once, when the drop-down is built.
		String loadPref = userPreference.loadPref("working_schema", null);

		List<InstitutionDTO> data = new ArrayList<InstitutionDTO>();
		Model<InstitutionDTO> institutionModel = new Model<InstitutionDTO>();
		// Without multi-tenancy the drop-down gets an empty model and no choices.
		if (opacSettings.isAppMultiTenancy()) {
			if (!Strings.isEmpty(loadPref))
				institutionModel = assignModel(loadPref);
			data = readInstitutionsFrom(user);
		}

		DropDownChoice institution = new DropDownChoice("workingInstitutions", institutionModel, data, createInstitutionChoiceRender());
		institution.setRequired(false);
		institution.setLabel(new ResourceModel("institution"));
		return institution;
	}

	private Model<InstitutionDTO> assignModel(String loadPref) {
		Model<InstitutionDTO> institutionModel = new Model<InstitutionDTO>();
		// The first institution returned for the code is selected, and if none is found the model
		// stays empty.
		List<InstitutionDTO> listIntitutionPref = this.institutionService.findByCode(loadPref);

		if (!listIntitutionPref.isEmpty()) {
			institutionModel = new Model<InstitutionDTO>(listIntitutionPref.get(0));
		}
		return institutionModel;
	}

	private List<InstitutionDTO> readInstitutionsFrom(User user) {

		// Each authority's organization string is matched against each institution id's string
		// form. The Set keeps an institution only once when several authorities point to it,
		// because the same object from the list is added each time.
		List<AuthorityDTO> entitiesByUsername = this.authorityService.getEntitiesByUsername(user.getLogin());
		Set<InstitutionDTO> data = new HashSet<InstitutionDTO>();
		List<InstitutionDTO> institutions = this.institutionService.getInstitutions();

		for (AuthorityDTO authorityDTO : entitiesByUsername) {

			for (InstitutionDTO institutionDTO : institutions) {

				if (institutionDTO.getIdinstitution().toString().equals(authorityDTO.getOrganization()))
					data.add(institutionDTO);

			}
		}
		ArrayList<InstitutionDTO> institutionDTOS = new ArrayList<InstitutionDTO>(data);
		// The choices are sorted by institution name with case-sensitive String.compareTo.
		Collections.sort(institutionDTOS, new Comparator<InstitutionDTO>() {
			@Override
			public int compare(InstitutionDTO o1, InstitutionDTO o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});

		return institutionDTOS;
	}
}
