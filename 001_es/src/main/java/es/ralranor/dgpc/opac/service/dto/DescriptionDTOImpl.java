/*
 * Holds a description's entity id, MARC record and attachment list behind the DescriptionDTO
 * accessors, with value equality over all three fields.
 */
package es.ralranor.dgpc.opac.service.dto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.marc4j.marc.Record;

/**
 * Base de las descripciones: id, registro MARC y documentos asociados.
 */
public class DescriptionDTOImpl implements DescriptionDTO {

	private static final long serialVersionUID = 1L;

	private Integer idEntity;

	private Record marcRecord;

	/**
	 * Starts as an empty list, so getAttachments on a new object returns a list; setAttachments
	 * may replace it with null.
	 */
	private List<AttachmentDTO> attachments = new ArrayList<AttachmentDTO>();

	@Override
	public Integer getIdEntity() {
		return idEntity;
	}

	@Override
	public void setIdEntity(final Integer id) {
		this.idEntity = id;
	}

	@Override
	public Record getMarcRecord() {
		return marcRecord;
	}

	@Override
	public void setMarcRecord(Record marcRecord) {
		this.marcRecord = marcRecord;
	}

	@Override
	public List<AttachmentDTO> getAttachments() {
		return attachments;
	}

	@Override
	public void setAttachments(List<AttachmentDTO> attachments) {
		this.attachments = attachments;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass rather than using instanceof makes this method return false for an
		// object of a subclass, even with the same id, record and attachments.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DescriptionDTOImpl that = (DescriptionDTOImpl) o;
		return Objects.equals(idEntity, that.idEntity) && Objects.equals(marcRecord, that.marcRecord)
				&& Objects.equals(attachments, that.attachments);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so objects that are equal get the same hash.
		return Objects.hash(idEntity, marcRecord, attachments);
	}
}
