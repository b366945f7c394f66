package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 
 * Valores de inicializacion del editor de caracteristicas externas: ademas de las propiedades
 * globales, el id de la lista de usuario de la que se toman los valores (0 si no se indica)
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UserListExternalFeaturesEditorPOJO extends GlobalInitEditorPOJO{

	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int, so a missing value and an explicit 0 both read as 0.
	 */
	private int userListId;

	public int getUserListId() {
		return userListId;
	}
	public void setUserListId(int userListId) {
		this.userListId = userListId;
	}
}
