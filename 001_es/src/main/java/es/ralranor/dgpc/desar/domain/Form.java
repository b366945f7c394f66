/*
 * Holds a description form as a mutable bean: its title, description, type and subtype, its
 * position in lists, and the fields it contains. Its identity comes only from idForm, which the
 * generic entity accessors also read and write. Two forms with the same id are therefore equal
 * whatever their other values.
 */
package es.ralranor.dgpc.desar.domain;

import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.domain.IEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Entidad que encapsula un Formulario de descripción: tipo y subtipo, orden en las listas y los
 * campos ({@link Field}) que lo componen.
 */
public class Form implements Serializable, IEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Equality and hashing use only this id, like Field.
	 */
	private Integer idForm;
	private String title;
	private String description;
	private FormType type;
	private FormSubtype subtype;
	private Integer order;
	/**
	 * Starts as an empty list, so getFields returns null only after setFields(null). setFields
	 * keeps the list it is given rather than a copy.
	 */
	private List<Field> fields = new ArrayList<Field>();

	public Integer getIdForm() {
		return idForm;
	}

	public void setIdForm(Integer idForm) {
		this.idForm = idForm;
	}

	/**
	 * The generic entity id and idForm are the same value, so setting either one changes both.
	 */
	@Override
	public Integer getIdEntity() {
		return getIdForm();
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		setIdForm(idEntity);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public FormType getType() {
		return type;
	}

	public void setType(FormType type) {
		this.type = type;
	}

	public FormSubtype getSubtype() {
		return subtype;
	}

	public void setSubtype(FormSubtype subtype) {
		this.subtype = subtype;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public List<Field> getFields() {
		return fields;
	}

	public void setFields(List<Field> fields) {
		this.fields = fields;
	}

	@Override
	public int hashCode() {
		// A form with no id hashes to 0. Otherwise the result is the Integer hash, which is the id
		// itself: id 7 gives 7.
		return (getIdForm() == null) ? 0 : getIdForm().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof Form))
			return false;
		Form other = (Form) obj;
		// Two forms without an id are equal to each other. For example, two new Form() objects
		// with different titles compare equal and take one slot in a set.
		if (getIdForm() == null)
			return other.getIdForm() == null;
		return getIdForm().equals(other.getIdForm());
	}

	@Override
	public String toString() {
		// Description and fields are left out, so printing a form does not print its field list.
		return "Form [idForm=" + idForm + ", title=" + title + ", type=" + type + ", subtype=" + subtype
				+ ", order=" + order + "]";
	}
}
