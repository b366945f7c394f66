package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import java.io.Serializable;

/**
 * 
 * Modelo en JSON de un componente de editor, cuyo modelo Marc se especifica en la propiedad modelMarcRef
 *
 */
public class StandardComponentInitEditorPOJO implements Serializable{
	
	private static final long serialVersionUID = 4179674578980930372L;
	/**
	 * Null when the component JSON has no modelMarcRef.
	 */
	private MarcPOJO modelMarcRef;
	public MarcPOJO getModelMarcRef() {
		return modelMarcRef;
	}
	public void setModelMarcRef(MarcPOJO modelMarcRef) {
		this.modelMarcRef = modelMarcRef;
	}

}
