package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import java.io.Serializable;

/**
 * 
 * En el json de configuracion de los editores, las referencias al modelo de Marc
 * (por ejemplo modelMarcRef) se deserializan como un MarcPOJO
 *
 */
public class MarcPOJO implements Serializable{
	
	private static final long serialVersionUID = 8241754622154732082L;
	private String modelMarcfield;
	private char modelMarcSubfield;

	public String getModelMarcfield() {
		return modelMarcfield;
	}
	public void setModelMarcfield(String modelMarcfield) {
		this.modelMarcfield = modelMarcfield;
	}
	public char getModelMarcSubfield() {
		return modelMarcSubfield;
	}
	public void setModelMarcSubfield(char modelMarcSubfield) {
		this.modelMarcSubfield = modelMarcSubfield;
	}

}
