/*
 * Carries one field of a description form between layers. It holds the owning form's id, the
 * label, the editor's class name, the position, the required, editable and visible flags, a
 * default value and the editor initialization text.
 */
package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;

/**
 * Campo de un formulario de descripción: etiqueta, editor (nombre de su clase), orden, si es
 * obligatorio, editable y visible, valor por defecto y función de inicialización del editor. El id
 * se guarda en el idEntity heredado.
 */
public class FieldDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the owning form's id is kept, not a FormDTO, so a field holds no reference to its form
	 * object.
	 */
	private Integer idForm;
	private String label;
	/**
	 * These flags are Boolean objects and can be null as well as true or false. Unboxing them
	 * without a null check throws NullPointerException.
	 */
	private Boolean requiered;
	private Boolean editable;
	private Boolean visible;
	/**
	 * The editor is held as a class name in text, not as a type.
	 */
	private String className;
	private Integer order;
	private String defaultValue;
	/**
	 * Kept as raw text; nothing in this class parses it.
	 */
	private String initEditor;

	/**
	 * getIdField and the generic entity id are one value, so a change through either path shows in
	 * the other.
	 */
	public Integer getIdField() {
		return this.idEntity;
	}

	public void setIdField(Integer idField) {
		this.idEntity = idField;
	}

	public Integer getIdForm() {
		return idForm;
	}

	public void setIdForm(Integer idForm) {
		this.idForm = idForm;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Boolean getRequiered() {
		return requiered;
	}

	public void setRequiered(Boolean requiered) {
		this.requiered = requiered;
	}

	public Boolean getEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public Boolean getVisible() {
		return visible;
	}

	public void setVisible(Boolean visible) {
		this.visible = visible;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getInitEditor() {
		return initEditor;
	}

	public void setInitEditor(String initEditor) {
		this.initEditor = initEditor;
	}

	@Override
	public String toString() {
		// Prints every field, with the inherited id shown under the name idField.
		return "FieldDTO [idField=" + idEntity + ", idForm=" + idForm + ", label=" + label + ", className=" + className
				+ ", order=" + order + ", requiered=" + requiered + ", editable=" + editable + ", visible=" + visible
				+ ", defaultValue=" + defaultValue + ", initEditor=" + initEditor + "]";
	}
}
