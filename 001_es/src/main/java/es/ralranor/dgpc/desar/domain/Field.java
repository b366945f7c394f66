/*
 * Describes one field of a form: the Form it belongs to, a label, required, editable and visible
 * flags, the ClassEditor used to edit it, an order, a default value and the name of an editor init
 * function. It is a plain bean whose IEntity id maps to idField, and equality and hashing rely on
 * that id alone. Its toString shows the editor and flags in full but reduces the form to its id.
 */
package es.ralranor.dgpc.desar.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;

/**
 * Entidad que encapsula un campo de un Formulario
 */
public class Field implements Serializable, IEntity {

	private static final long serialVersionUID = 6879112434145629577L;

	private Integer idField;
	private Form form;
	private String label;
	/**
	 * These flags are Boolean wrappers, so each can be null as well as true or false, and callers
	 * that unbox them must handle null.
	 */
	private Boolean requiered;
	private Boolean editable;
	private Boolean visible;
	private ClassEditor classEditor;
	/**
	 * Holds a position value only; nothing in this class sorts by it or checks it, and null is
	 * accepted.
	 */
	private Integer order;
	private String defaultValue;

	private String initEditor;
	
	public Integer getIdField() {
		return idField;
	}

	public void setIdField(Integer idField) {
		this.idField = idField;
	}

	public Form getForm() {
		return form;
	}

	public void setForm(Form form) {
		this.form = form;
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

	public ClassEditor getClassEditor() {
		return classEditor;
	}

	public void setClassEditor(ClassEditor classEditor) {
		this.classEditor = classEditor;
	}

	@Override
	public Integer getIdEntity() {
		return getIdField();
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		setIdField(idEntity);
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public Integer getOrder() {
		return order;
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

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Nombre de la función de inicialización del editor
	 */
	public String getInitEditor() {
		return initEditor;
	}

	public void setInitEditor(String initEditor) {
		this.initEditor = initEditor;
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id hashes to 31, and id 12 gives 31 + 12 = 43.
		result = prime * result
				+ ((getIdField() == null) ? 0 : getIdField().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Field))
			return false;
		Field other = (Field) obj;
		// Only ids are compared, so two fields with null ids are equal even if every other
		// property differs.
		if (getIdField() == null) {
			if (other.getIdField() != null)
				return false;
		} else if (!getIdField().equals(other.getIdField()))
			return false;
		return true;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("Field [classEditor=");
		// Appends the editor through ClassEditor.toString, which prints its class name and id.
		sb.append(classEditor);
		sb.append(", defaultValue=");
		sb.append(defaultValue);
		sb.append(", initEditor=");
		sb.append(initEditor);
		sb.append(", editable=");
		sb.append(editable);
		sb.append(", visible=");
		sb.append(visible);
		sb.append(", form=");
		// The form is reduced to its id, and null is printed when no form is set.
		sb.append((form == null) ? null : form.getIdForm());
		sb.append(", idField=");
		sb.append(idField);
		sb.append(", label=");
		sb.append(label);
		sb.append(", order=");
		sb.append(order);
		sb.append(", requiered=");
		sb.append(requiered);
		sb.append("]");
		return sb.toString();
	}

}
