/*
 * Configures a call-number listing over plain search results that is exported as a spreadsheet
 * rather than in the base default format. Only "schemaTable" has its own resolver. The four
 * signature parts come from the tag$subfield mapping through the base class.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.ReportBuilder;
import es.ralranor.dgpc.opac.web.reports.field.IReportFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromMarcXML.Field2MarcXML;
import es.ralranor.dgpc.opac.web.reports.field.SchemaTableFieldValueResolver;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * RptListadoSignaturas.
 * Plantilla jasper: ListadoSignaturas.jasper
 */
public class RptListadoSignaturas extends RptBaseMarcXML<SearchResultDTO> {

  private static final String SCHEMA_TABLE_FIELD_KEY = "schemaTable";
  /**
   * Declared in this class, so customGetFieldValue here reads this map and not the inherited field
   * of the same name that the index reports fill.
   */
  private Map<String, IReportFieldValueResolver> fieldValueResolverList = new HashMap<String, IReportFieldValueResolver>();
  public static final String ID = "RptListadoSignaturas";

  public RptListadoSignaturas() {
    fieldValueResolverList.put(SCHEMA_TABLE_FIELD_KEY, new SchemaTableFieldValueResolver());
  }

  @Override
  protected String getReportFileName() {
    return "ListadoSignaturas.jasper";
  }

  @Override
  protected String getReportTitle() {
    return "Listado Signaturas";
  }

  @Override
  public Object customGetFieldValue(Object row, JRField jrField) throws JRException {
    // "schemaTable" is answered by the resolver from the row alone; every other name goes to the
    // base class.
    IReportFieldValueResolver fieldValueResolver = fieldValueResolverList.get(jrField.getName());
    if (fieldValueResolver != null) {
      return fieldValueResolver.resolverFieldValue(row);
    }
    return super.customGetFieldValue(row, jrField);
  }

  @Override
  protected Map<String, Field2MarcXML> getReportFieldsMapper() {
    // Holds only the four signature parts; template fields outside these keys get no mapped value.
    Map<String, Field2MarcXML> mapper = new HashMap<String, Field2MarcXML>();

    mapper.put("sig0", new Field2MarcXML("090$g")); //Tipo documento
    mapper.put("sig1", new Field2MarcXML("090$f")); //Tipo documento
    mapper.put("sig2", new Field2MarcXML("090$c")); //Tipo documento
    mapper.put("sig3", new Field2MarcXML("090$j")); //Final Sig.clasificación

    return mapper;
  }

  /**
   * Se cambia el tipo de exportación por defecto.
   */
  @Override
  protected ReportBuilder.ReportExportType getReportExportType () {
    // Returns XLS here, while the other reports shown keep the base default.
    return ReportBuilder.ReportExportType.XLS_EXPORTER;
  }

}
