/*
 * Fills the places index report from grouped search results, following the same pattern as
 * RptIndiceInstituciones. Resolvers in the inherited fieldValueResolverList handle schemaTable and
 * the place grouping term. Other field names go to the RptBaseMarcXML lookup, for which
 * getReportFieldsMapper supplies report field names paired with MARC tag$subfield references.
 * Compared with the institutions mapping, this one reads four call-number parts and has no entry
 * for its group-by key.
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

public class RptIndiceLugares extends RptBaseMarcXML<GroupedSearchResultDTO> {

    /**
     * Unlike the institutions report, this key has no mapper entry, so GroupByValueResolver is its
     * only source.
     */
    private static final String GROUP_BY_FIELD_KEY = "groupbylugar";

    public RptIndiceLugares() {
        super();
        // Added after super() so the inherited map already exists.
        fieldValueResolverList.put("schemaTable", new SchemaTableFieldValueResolver());
        fieldValueResolverList.put(GROUP_BY_FIELD_KEY, new GroupByValueResolver());
    }

    public static final String ID = "RptIndiceLugares";

    @Override
    protected String getReportFileName() {
        return "IndiceLugares.jasper";
    }

    @Override
    protected String getReportTitle() {
        return "Índice Lugares";
    }

    @Override
    public Object customGetFieldValue(Object row, JRField jrField) throws JRException {

        // A name with a registered resolver never reaches the parent's mapper lookup; for example,
        // "schemaTable" goes to SchemaTableFieldValueResolver.
        IReportFieldValueResolver fieldValueResolver = fieldValueResolverList.get(jrField.getName());
        if (fieldValueResolver != null) {
            return fieldValueResolver.resolverFieldValue(row);
        } else {
            return super.customGetFieldValue(row, jrField);
        }
    }

    @Override
    protected Map<String, Field2MarcXML> getReportFieldsMapper() {
        // A new map is built per call, pairing each report field name with a MARC tag and
        // subfield, for example "ultima" with 500$a.
        Map<String, Field2MarcXML> mapper = new HashMap<>();
        mapper.put("alcance_contenido", new Field2MarcXML("300$i"));
        mapper.put("cabecera", new Field2MarcXML("240$a"));
        mapper.put("documentos_relacionados", new Field2MarcXML("520$a"));
        mapper.put("estado1", new Field2MarcXML("300$a"));
        mapper.put("estado2", new Field2MarcXML("300$c"));
        mapper.put("estado3", new Field2MarcXML("300$e"));
        mapper.put("estado4", new Field2MarcXML("300$b"));
        mapper.put("estado5", new Field2MarcXML("532$f"));
        mapper.put("estado6", new Field2MarcXML("532$e"));
        // The call number is split across four fields, read from 090 subfields g, f, c and j in
        // that order.
        mapper.put("sig0", new Field2MarcXML("090$g"));
        mapper.put("sig1", new Field2MarcXML("090$f"));
        mapper.put("sig2", new Field2MarcXML("090$c"));
        mapper.put("sig3", new Field2MarcXML("090$j"));
        mapper.put("ultima", new Field2MarcXML("500$a"));
        mapper.put("vol1", new Field2MarcXML("245$a"));
        mapper.put("vol2", new Field2MarcXML("245$p"));
        mapper.put("vol3", new Field2MarcXML("245$c"));
        mapper.put("vol4", new Field2MarcXML("245$n"));
        // As in the institutions report, only the date parts carry the second argument " ".
        mapper.put("dates1", new Field2MarcXML("592$a", " "));
        mapper.put("dates2", new Field2MarcXML("592$b", " "));
        mapper.put("dates3", new Field2MarcXML("592$f", " "));
        mapper.put("dates4", new Field2MarcXML("592$g", " "));
        return mapper;
    }


}
