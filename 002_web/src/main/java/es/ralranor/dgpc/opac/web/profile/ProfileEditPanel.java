/*
 * Edits a UserDetailsDTO, identified by its id, through the BaseEntityEditPanel template, always
 * in EDIT mode. The injected user-details service serves as the entity service, and
 * ProfileFieldsPanel supplies the form fields. After OK the panel does not navigate away, while
 * Cancel returns to the application's home page. No table page and no help page are provided.
 */
package es.ralranor.dgpc.opac.web.profile;

import es.ralranor.auth.impl.spring.UserDetailsDTO;
import es.ralranor.service.IEntityService;
import es.ralranor.web.wicket.entity.components.edit.BaseEntityEditPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Edit the Profile of a User
 * 
 */
public class ProfileEditPanel extends BaseEntityEditPanel<UserDetailsDTO> {

	private static final long serialVersionUID = 8585926783027610154L;

	@SpringBean(name="userDetailsService")
	IEntityService<UserDetailsDTO> userDetailsService;

	public ProfileEditPanel(String id, Integer idEntity) {

		super(id, idEntity, FormMode.EDIT);
	}


	@Override
	public String getHumanEntityName() {
		return getString("humanEntityName");
	}


	@Override
	public Panel newFieldsPanel(String id, IModel model) {

		// The panel's own form is passed along so ProfileFieldsPanel can attach its password
		// validators to it.
		return new ProfileFieldsPanel(id, model, getForm());
	}


	@Override
	protected void onNavigateAfterOKClick() {
		//nothing to do
	}


	@Override
	protected void onNavigateAfterCancelClick() {
		// Cancel goes to the application's home page, while OK leaves the current response
		// unchanged.
		setResponsePage(getApplication().getHomePage());
	}

	@Override
	public IEntityService getEntityService() {

		return this.userDetailsService;
	}


	@Override
	public Page newTablePage() {

		return null;
	}


	@Override
	public Page newEditHelpPage() {

		return null;
	}


}
