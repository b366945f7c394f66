package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * Configuracion de un componente de un editor en el json: la ruta Wicket del componente dentro del
 * editor (componentPath) y las propiedades que se le asignan (nombre de propiedad o expresion
 * Wicket y valor, por ejemplo "initFields.modelMarcfield" o "validatorPattern").
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ComponentConfigPOJO implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * A Wicket path relative to the editor that owns the component.
	 */
	private String componentPath;
	/**
	 * Empty, never null, when the JSON has no properties; keeps the JSON order.
	 */
	private Map<String,Object> properties = new LinkedHashMap<String,Object>();

	public String getComponentPath() {
		return componentPath;
	}
	public void setComponentPath(String componentPath) {
		this.componentPath = componentPath;
	}
	public Map<String,Object> getProperties() {
		return properties;
	}
	public void setProperties(Map<String,Object> properties) {
		// A null from the JSON becomes an empty map, so callers can iterate without a null check.
		// A non-null map is kept as given.
		this.properties = properties == null ? new LinkedHashMap<String,Object>() : properties;
	}
}
