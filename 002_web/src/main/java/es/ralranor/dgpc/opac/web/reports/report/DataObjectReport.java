/*
 * Holds the two inputs for one item's full ISAD report: its MARC record and its schema-table
 * levels. ISADCompletoReportModel builds this holder and passes it to the report data source.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;

import java.util.List;

import org.marc4j.marc.Record;

public class DataObjectReport
{
	private Record marcRecord;
	private List<SchemaTableDTO> schemaTableList;
	
	public DataObjectReport(Record marcRecord, List<SchemaTableDTO> schemaTableList) 
	{
		setMarcRecord(marcRecord);
		setSchemaTableList(schemaTableList);
	}

	public List<SchemaTableDTO> getSchemaTableList() {
		return schemaTableList;
	}

	public void setSchemaTableList(List<SchemaTableDTO> schemaTableList) {
		this.schemaTableList = schemaTableList;
	}

	public Record getMarcRecord() {
		return marcRecord;
	}

	public void setMarcRecord(Record marcRecord) {
		this.marcRecord = marcRecord;
	}	
}
