package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 
 * Tamaño de un area de texto en el json de configuracion de los editores: filas y columnas
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class SizeTextAreaPOJO implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Keys missing from the JSON leave 0. Unknown keys are ignored.
	 */
	private int rows;
	private int cols;

	public int getRows() {
		return rows;
	}
	public void setRows(int rows) {
		this.rows = rows;
	}
	public int getCols() {
		return cols;
	}
	public void setCols(int cols) {
		this.cols = cols;
	}
}
