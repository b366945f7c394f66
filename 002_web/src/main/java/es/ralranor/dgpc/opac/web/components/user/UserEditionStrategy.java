/*
 * Always reports editable, so UserInfoCustomPanel keeps the user link enabled.
 */
package es.ralranor.dgpc.opac.web.components.user;

public class UserEditionStrategy implements IUserEditionStrategy {

	@Override
	public boolean userIsEditable() {
		return true;
	}

}
