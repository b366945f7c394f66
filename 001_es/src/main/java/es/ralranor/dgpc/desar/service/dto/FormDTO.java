/*
 * Carries a description form together with its FieldDTO entries, with the same title, description,
 * type, subtype and order as the form entity. getIdForm and setIdForm alias the inherited id.
 * Unlike the entity, this class declares no equals or hashCode of its own.
 */
package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Formulario de descripción con sus campos. El id se guarda en el idEntity heredado.
 */
public class FormDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 1L;

	private String title;
	private String description;
	private FormType type;
	private FormSubtype subtype;
	private Integer order;
	/**
	 * Starts as an empty list. setFields keeps the list it is given, so callers sharing that list
	 * see each other's changes.
	 */
	private List<FieldDTO> fields = new ArrayList<FieldDTO>();

	public Integer getIdForm() {
		return this.idEntity;
	}

	public void setIdForm(Integer idForm) {
		this.idEntity = idForm;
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

	public List<FieldDTO> getFields() {
		return fields;
	}

	public void setFields(List<FieldDTO> fields) {
		this.fields = fields;
	}

	@Override
	public String toString() {
		// Includes the fields, so each FieldDTO's own toString is printed inline and a large form
		// gives long output.
		return "FormDTO [idForm=" + idEntity + ", title=" + title + ", type=" + type + ", subtype=" + subtype
				+ ", order=" + order + ", fields=" + fields + "]";
	}
}
