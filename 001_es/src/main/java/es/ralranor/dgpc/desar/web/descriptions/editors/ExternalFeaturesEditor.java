/*
 * An autocomplete text editor backed by a user list and bound to subfield a of MARC field 340.
 * init resolves the raw values into a POJO, requires one, and records its user list id.
 * getIdUserList then reports that id to the superclass.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.UserListExternalFeaturesEditorPOJO;
import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

public class ExternalFeaturesEditor extends AbstractUserListAutoCompleteTextEditor {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 until init sees a positive id; a POJO with 0 or a negative id leaves any earlier
	 * value in place.
	 */
	private int userListId;

	public ExternalFeaturesEditor(String id, IModel model, String label,
			boolean isMandatory) {
		super(id, new MarcModel(model, "340", 'a'), label, isMandatory);
	}
	
	
	/**
	 * Inicializa el componente con el valor recibido. 
	 *
	 * @param rawInitEditorValues 
	 */
	@Override
	public void init(String rawInitEditorValues) {
		
		super.init(rawInitEditorValues);
		UserListExternalFeaturesEditorPOJO pojo = getInitEditorValues(rawInitEditorValues); 
		if (pojo == null) {
			throw new RuntimeException("El editor de tipo ExternalFeaturesEditor deberia tener valor de inicializacion, pero no se han encontrado");
		}
		
		//USERLISTDID
		defineUserListIdProperty(pojo);
		
	}
	
	/**
	 * Inicializa el campo de USERLISTIDPROPERTY con el valor que viene en pojo
	 * @param pojo
	 */
	private void defineUserListIdProperty(UserListExternalFeaturesEditorPOJO pojo) {
		
		if (pojo != null && pojo.getUserListId() > 0) {
			userListId = pojo.getUserListId();
		}
	}
	
	private UserListExternalFeaturesEditorPOJO getInitEditorValues(Object rawInitEditorValues) {
    	JsonResolver<UserListExternalFeaturesEditorPOJO> resolver = new JsonResolver<UserListExternalFeaturesEditorPOJO>();
    	return resolver.getPOJO(rawInitEditorValues, UserListExternalFeaturesEditorPOJO.class);
    }

	/**
	 * Size hints of 2 rows by 70 columns.
	 */
	protected int getRows() {
		return 2;
	}

	protected int getCols() {
		return 70;
	}

	@Override
	protected Integer getIdUserList() {
		// Autoboxed, so before init sets an id this returns 0 rather than null.
		return userListId;
	}

}
