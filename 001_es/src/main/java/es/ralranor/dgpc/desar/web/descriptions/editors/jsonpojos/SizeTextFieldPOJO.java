package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 
 * Tamaño de un campo de texto en el json de configuracion de los editores: ancho visible y
 * longitudes maxima y minima del valor
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class SizeTextFieldPOJO implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Keys missing from the JSON leave 0. Nothing here checks that minLength is not above
	 * maxLength.
	 */
	private int size;
	private int maxLength;
	private int minLength;

	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public int getMaxLength() {
		return maxLength;
	}
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
	public int getMinLength() {
		return minLength;
	}
	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}
}
