/*
 * Fills the institutions index report from grouped search results. Field values come from two
 * places. Resolvers in the inherited fieldValueResolverList handle schemaTable and the group-by
 * term. Every other name falls to RptBaseMarcXML, whose getReportFieldsMapper hook this class
 * overrides to pair report field names with MARC tag$subfield references. RptIndiceCongresos
 * extends this class and changes only the title.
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

public class RptIndiceInstituciones extends RptBaseMarcXML<GroupedSearchResultDTO> {

    /* Este informe es muy similar al {@link RptIndiceCongresos} */

    private static final String GROUP_BY_FIELD_KEY = "groupbyterm";

    public RptIndiceInstituciones() {
        super();
        // fieldValueResolverList is declared in RptBaseMarcXML; entries are added after super()
        // has run.
        fieldValueResolverList.put("schemaTable", new SchemaTableFieldValueResolver());
        fieldValueResolverList.put(GROUP_BY_FIELD_KEY, new GroupByValueResolver());
    }

    public static final String ID = "RptIndiceInstituciones";

    @Override
    protected String getReportFileName() {
        return "IndiceInstituciones.jasper";
    }

    @Override
    protected String getReportTitle() {
        return "Índice Instituciones";
    }

    @Override
    public Object customGetFieldValue(Object row, JRField jrField) throws JRException {

        // Registered resolvers win over the mapper for the same name: "groupbyterm" goes to
        // GroupByValueResolver even though the mapper also lists it.
        IReportFieldValueResolver fieldValueResolver = fieldValueResolverList.get(jrField.getName());
        if (fieldValueResolver != null) {
            return fieldValueResolver.resolverFieldValue(row);
        } else {
            return super.customGetFieldValue(row, jrField);
        }
    }

    @Override
    protected Map<String, Field2MarcXML> getReportFieldsMapper() {
        // A new map is built on every call. Keys are report field names and values name a MARC tag
        // and subfield; for example, "sig0" reads 090$j and "vol1" reads 245$a.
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
        mapper.put("sig0", new Field2MarcXML("090$j"));
        mapper.put("ultima", new Field2MarcXML("500$a"));
        mapper.put(GROUP_BY_FIELD_KEY, new Field2MarcXML("610$a"));
        mapper.put("vol1", new Field2MarcXML("245$a"));
        mapper.put("vol2", new Field2MarcXML("245$p"));
        mapper.put("vol3", new Field2MarcXML("245$c"));
        mapper.put("vol4", new Field2MarcXML("245$n"));
        // The four date parts are the only entries built with a second argument, " ".
        mapper.put("dates1", new Field2MarcXML("592$a", " "));
        mapper.put("dates2", new Field2MarcXML("592$b", " "));
        mapper.put("dates3", new Field2MarcXML("592$f", " "));
        mapper.put("dates4", new Field2MarcXML("592$g", " "));
        return mapper;
    }
}
