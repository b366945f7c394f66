/*
 * Stores the path and the value as plain, unvalidated strings. Either one stays null when its
 * setter is never called, so consumers must check both.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import java.io.Serializable;

/**
 * 
 * Asocia la ruta de un componente del formulario con su valor
 *
 */
public class PathValuePOJO implements Serializable{
	
	private static final long serialVersionUID = 3435060357427893568L;
	private String componentPath;
	private String value;
	
	public String getComponentPath() {
		return componentPath;
	}
	public void setComponentPath(String componentPath) {
		this.componentPath = componentPath;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
