package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Unknown JSON keys are ignored, so extra configuration properties do not break loading.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
/**
 * 
 * Esta clase reune las propiedades globales de los editores, como son la clase css y los componentes optativos que puede tener
 *
 */
public class GlobalInitEditorPOJO implements Serializable{

	private static final long serialVersionUID = 766010788920038667L;
	private String cssClassEditor;
	/**
	 * Null, not empty, when the JSON has no components entry.
	 */
	private List<ComponentConfigPOJO> components;
	/**
	 * Defaults to false; exposed through a getter with the get prefix.
	 */
	private boolean componentRepeteable = false;

	public String getCssClassEditor() {
		return cssClassEditor;
	}
	public void setCssClassEditor(String cssClass) {
		this.cssClassEditor = cssClass;
	}
	public List<ComponentConfigPOJO> getComponents() {
		return components;
	}
	public void setComponents(List<ComponentConfigPOJO> components) {
		this.components = components;
	}
	public boolean getComponentRepeteable() {
		return componentRepeteable;
	}
	public void setComponentRepeteable(boolean componentRepeteable) {
		this.componentRepeteable = componentRepeteable;
	}

}
