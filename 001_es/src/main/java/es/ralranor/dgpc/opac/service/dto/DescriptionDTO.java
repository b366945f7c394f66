/*
 * Declares the contract for a description: an integer id, a marc4j MARC record holding its data,
 * and its attachment list.
 */
package es.ralranor.dgpc.opac.service.dto;

import java.io.Serializable;
import java.util.List;

import org.marc4j.marc.Record;

public interface DescriptionDTO extends Serializable {

	public Integer getIdEntity();

	public void setIdEntity(final Integer id);

	public Record getMarcRecord();

	public void setMarcRecord(Record marcRecord);

	public List<AttachmentDTO> getAttachments();

	public void setAttachments(List<AttachmentDTO> attachments);

}
