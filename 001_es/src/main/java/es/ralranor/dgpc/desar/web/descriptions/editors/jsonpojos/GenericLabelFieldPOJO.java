/*
 * Adds to the inherited editor settings a Marc reference for the initial fields, a CSS class, a
 * label text and two flags. Each field stays null or false until a setter assigns it.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import java.io.Serializable;

/**
 * 
 * Son las propiedades comunes de los editores con etiqueta. La lista de componentes hijos
 * que puede contener se hereda en components
 *
 */
public class GenericLabelFieldPOJO extends GlobalInitEditorPOJO implements Serializable{
	
	private static final long serialVersionUID = -4370879839632345002L;
	private MarcPOJO initFields;
	private String cssClassField;
	private String labelField;
	/**
	 * Both flags default to false, so configuration that omits them leaves them false rather than
	 * unset.
	 */
	private boolean repeteable = false;
	private boolean termAutoComplete = false;

	public MarcPOJO getInitFields() {
		return initFields;
	}
	public void setInitFields(MarcPOJO initFields) {
		this.initFields = initFields;
	}
	public String getCssClassField() {
		return cssClassField;
	}
	public void setCssClassField(String cssClassField) {
		this.cssClassField = cssClassField;
	}
	public String getLabelField() {
		return labelField;
	}
	public void setLabelField(String labelField) {
		this.labelField = labelField;
	}
	/**
	 * The boolean accessors use the get prefix rather than is, so bean tools pair getRepeteable
	 * with setRepeteable under the property name repeteable.
	 */
	public boolean getRepeteable() {
		return repeteable;
	}
	public void setRepeteable(boolean repeteable) {
		this.repeteable = repeteable;
	}
	public boolean getTermAutoComplete() {
		return termAutoComplete;
	}
	public void setTermAutoComplete(boolean termAutoComplete) {
		this.termAutoComplete = termAutoComplete;
	}
}
