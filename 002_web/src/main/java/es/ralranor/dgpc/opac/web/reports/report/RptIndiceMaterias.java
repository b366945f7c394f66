/*
 * Supplies the Jasper template, title and field mapping for a subject index report over grouped
 * search results. Each field value is looked up per row in customGetFieldValue. A name with a
 * registered resolver is answered by that resolver, and every other name falls back to the base
 * class, which reads the tag$subfield paths built in getReportFieldsMapper. The constructor must
 * register the resolvers before any row is filled, since the lookup matches exact field names.
 * RptIndicePersonas has the same structure and mapping and differs only in its group-by key,
 * template and title.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.GroupedSearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.field.GroupByValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.IReportFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.JRFieldValueResolverMapFromMarcXML.Field2MarcXML;
import es.ralranor.dgpc.opac.web.reports.field.SchemaTableFieldValueResolver;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * RptIndiceMaterias.
 * Índice de materias.
 */
public class RptIndiceMaterias extends RptBaseMarcXML<GroupedSearchResultDTO> {

  /**
   * Template field name whose value comes from GroupByValueResolver instead of the tag$subfield
   * mapping.
   */
  private static final String GROUP_BY_FIELD_KEY = "groupbymateria";
  public static final String ID = "RptIndiceMaterias";

  public RptIndiceMaterias() {
    fieldValueResolverList.put("schemaTable", new SchemaTableFieldValueResolver());
    fieldValueResolverList.put(GROUP_BY_FIELD_KEY, new GroupByValueResolver());
  }

  @Override
  protected String getReportFileName() {
    return "IndiceMaterias.jasper";
  }

  @Override
  protected String getReportTitle() {
    return "Índice Materias";
  }

  @Override
  public Object customGetFieldValue(Object row, JRField jrField) throws JRException {
    // Exact-name lookup: "schemaTable" and "groupbymateria" hit a resolver, which receives only
    // the row and not the field. Any other name, such as "vol1", gets null here and goes on to the
    // base class.
    IReportFieldValueResolver fieldValueResolver = fieldValueResolverList.get(jrField.getName());
    if (fieldValueResolver != null) {
      return fieldValueResolver.resolverFieldValue(row);
    }
    return super.customGetFieldValue(row, jrField);
  }

  @Override
  protected Map<String, Field2MarcXML> getReportFieldsMapper() {
    // A new map is built on each call, so a caller that changes it does not affect later calls.
    Map<String,Field2MarcXML> mapper = new HashMap<String,Field2MarcXML>();

      mapper.put("alcance_contenido",new Field2MarcXML("300$i"));//Alcance contenido
      mapper.put("cabecera", new Field2MarcXML("240$a")) ; //Materias
      mapper.put("documentos_relacionados",new Field2MarcXML("520$a")) ; //Descripción externa
      mapper.put("estado1",new Field2MarcXML("300$a")) ; //Soporte físico
      mapper.put("estado2",new Field2MarcXML("300$c")) ; //Características Físicas
      mapper.put("estado3",new Field2MarcXML("300$e")) ; //Materiales complementarios
      mapper.put("estado4",new Field2MarcXML("300$b")) ; //Características Físicas
      mapper.put("estado5",new Field2MarcXML("532$f")) ; //Informe de estado
      mapper.put("estado6",new Field2MarcXML("532$e")) ; //Informe de estado
      mapper.put("sig0",new Field2MarcXML("090$g")) ; //Tipo documento
      mapper.put("sig1",new Field2MarcXML("090$f")) ; //Tipo documento
      mapper.put("sig2",new Field2MarcXML("090$c")) ; //Tipo documento
      mapper.put("sig3",new Field2MarcXML("090$j")) ; //Final Sig.clasificación
      mapper.put("ultima",new Field2MarcXML("500$a")) ;//Descripción interna
      mapper.put("vol1",new Field2MarcXML("245$a")) ; //Serie
      mapper.put("vol2",new Field2MarcXML("245$p")) ; //Subserie
      mapper.put("vol3",new Field2MarcXML("245$c")) ; //Material manuscrito
      mapper.put("vol4",new Field2MarcXML("245$n")) ; //Volúmenes, unidades, etc.
      // Only the four date fields pass a second argument, " ", to Field2MarcXML; every other entry
      // uses the one-argument form.
      mapper.put("dates1",new Field2MarcXML("592$a"," ")); //Fecha inicial
      mapper.put("dates2",new Field2MarcXML("592$b"," ")); //Fecha final
      mapper.put("dates3",new Field2MarcXML("592$f"," ")); //Fecha inicial
      mapper.put("dates4",new Field2MarcXML("592$g"," ")); //Fecha final


    return mapper;
  }


}
