package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import java.io.Serializable;

/**
* 
* Configuración del editor de comprobado: el campo "sí" y el campo de fecha, cada uno con su modelo Marc
*
*/
public class EditorComprobadoPOJO extends GlobalInitEditorPOJO implements Serializable{

	/**
	 * Both fields stay null if missing from the configuration JSON.
	 */
	private static final long serialVersionUID = 293199744432534393L;
	private StandardComponentInitEditorPOJO comprobadoSiTF;
	private StandardComponentInitEditorPOJO comprobadoFechaTF;
	public StandardComponentInitEditorPOJO getComprobadoSiTF() {
		return comprobadoSiTF;
	}
	public void setComprobadoSiTF(
			StandardComponentInitEditorPOJO comprobadoSiTF) {
		this.comprobadoSiTF = comprobadoSiTF;
	}
	public StandardComponentInitEditorPOJO getComprobadoFechaTF() {
		return comprobadoFechaTF;
	}
	public void setComprobadoFechaTF(
			StandardComponentInitEditorPOJO comprobadoFechaTF) {
		this.comprobadoFechaTF = comprobadoFechaTF;
	}

}
