/*
 * Drop-down of UserListDTO entries fetched from the injected user list service, labelled by their
 * description and identified by idUserList.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.desar.service.UserListService;
import es.ralranor.dgpc.desar.service.dto.UserListDTO;
import es.ralranor.web.wicket.components.EntityDropDownChoice;

import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * UserList DropDown choice that finds be all the UserList instances
 * available on the repository.
 * 
 */
public class UserListDropDownChoice extends EntityDropDownChoice<UserListDTO> {

	
	private static final long serialVersionUID = 1L;

	/**
	 * Package-private and filled by Wicket's Spring injection, looked up by type since no bean
	 * name is given.
	 */
	@SpringBean
	UserListService userListService;
	
	public UserListDropDownChoice(String id,
			IModel<UserListDTO> model) {
		super(id, model);
	}

	public UserListDropDownChoice(String id) {
		super(id);
	}
	
	/**
	 * @see es.ralranor.web.wicket.components.EntityDropDownChoice#newChoiceRenderer()
	 */
	@Override
	protected ChoiceRenderer<UserListDTO> newChoiceRenderer() {
		return new ChoiceRenderer<UserListDTO>("description", "idUserList");
	}

	/**
	 * @see es.ralranor.web.wicket.components.EntityDropDownChoice#getChoicesList()
	 */
	protected List<UserListDTO> getChoicesList() {
		// Calls getEntities with the property name description, false, and -1 for both numeric
		// arguments, and returns the result as is.
		return userListService.getEntities("description", false, -1, -1);
	}

}
