/*
 * Describes one attachment of an item: its id, source, owning item id, managed and URL-existence
 * flags and display order, all as nullable wrapper values. The generic id accessors delegate to
 * idAttach. merge copies another attachment's state into this one while keeping an id that is
 * already assigned.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.IEntityDTO;

import java.util.Objects;

public class AttachmentDTO implements IEntityDTO {

	private static final long serialVersionUID = 1L;

	private Integer idAttach;

	private String source;

	private Integer idItem;

	private Boolean managed;

	private Boolean existUrl;

	private Integer order;

	public AttachmentDTO() {
	}

	/**
	 * Sets only source and managed; idAttach, idItem, existUrl and order stay null.
	 */
	public AttachmentDTO(String source, Boolean managed) {
		this.setSource(source);
		this.setManaged(managed);
	}

	public void setIdAttach(Integer idAttach) {
		this.idAttach = idAttach;
	}

	public Integer getIdAttach() {
		return this.idAttach;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return this.source;
	}

	public void setIdItem(Integer idItem) {
		this.idItem = idItem;
	}

	public Integer getIdItem() {
		return this.idItem;
	}

	public void setManaged(Boolean managed) {
		this.managed = managed;
	}

	/**
	 * Returns the Boolean wrapper, so a caller that unboxes it gets a NullPointerException when
	 * managed was never set.
	 */
	public Boolean isManaged() {
		return this.managed;
	}

	public Boolean getExistUrl() {
		return existUrl;
	}

	public void setExistUrl(Boolean existUrl) {
		this.existUrl = existUrl;
	}
	
	@Override
	public Integer getIdEntity() {
		return this.getIdAttach();
	}

	@Override
	public void setIdEntity(final Integer id) {
		this.setIdAttach(id);
	}

	public Integer getOrder(){
		return order;
	}
	
	public void setOrder(Integer order){
		this.order=order;
	}
	
	/**
	 * Overwrites every non-id field with newObj's value, nulls included, so merging from a partly
	 * filled object clears fields here. The id is copied only when this object has none: merging
	 * id 4 into an object with id 7 keeps 7, and merging it into one with a null id yields 4.
	 * newObj must not be null.
	 */
	public void merge(AttachmentDTO newObj) {
		if (this.getIdAttach() == null) {
			this.setIdAttach(newObj.getIdAttach());
		}
		this.setIdItem(newObj.getIdItem());
		this.setManaged(newObj.isManaged());
		this.setOrder(newObj.getOrder());
		this.setSource(newObj.getSource());
		this.setExistUrl(newObj.getExistUrl());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		AttachmentDTO that = (AttachmentDTO) o;
		return Objects.equals(idAttach, that.idAttach) &&
				Objects.equals(source, that.source) &&
				Objects.equals(idItem, that.idItem) &&
				Objects.equals(managed, that.managed) &&
				Objects.equals(existUrl, that.existUrl) &&
				Objects.equals(order, that.order);
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares.
		return Objects.hash(idAttach, source, idItem, managed, existUrl, order);
	}

	@Override
	public String toString() {
		return "AttachmentDTO{" +
				"idAttach=" + idAttach +
				", idItem=" + idItem +
				", order=" + order +
				", source='" + source + '\'' +
				", managed=" + managed +
				", existUrl=" + existUrl +
				'}';
	}
}
