package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;

import java.util.ArrayList;
import java.util.List;

import org.marc4j.marc.Record;

/**
 * Datos de un ítem para el informe: registro MARC, niveles del cuadro de clasificación y los
 * nombres de sus documentos asociados (una fila del informe por cada uno).
 */
public class RptPhotographicDataObjectReport extends DataObjectReport
{
	private List<String> attachments;

	public RptPhotographicDataObjectReport(Record marcRecord, List<SchemaTableDTO> schemaTableList, List<String> attachments)
	{
		super(marcRecord, schemaTableList);
		// Goes through the setter, so a null list from the caller also ends up as an empty list.
		setAttachments(attachments);
	}

	public List<String> getAttachments() {
		// Returns the stored list itself, so changes made by a caller show in the report.
		return attachments;
	}

	/**
	 * Sin documentos asociados queda una lista vacía, no null.
	 */
	public void setAttachments(List<String> attachments) {
		this.attachments = attachments != null ? attachments : new ArrayList<String>();
	}
}
