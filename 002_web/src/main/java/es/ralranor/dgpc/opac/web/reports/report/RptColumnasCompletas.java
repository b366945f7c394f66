/*
 * Resolves fields for the "Columnas Completas" report by field name. The constructor registers
 * three resolvers, and customGetFieldValue returns the result of the one whose key matches the
 * JRField name. Names without a resolver fall back to the RptBaseISAD lookup.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.field.IReportFieldValueResolver;
import es.ralranor.dgpc.opac.web.reports.field.SchemaTableFieldValueResolver;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class RptColumnasCompletas extends RptBaseISAD<SearchResultDTO> {

    /**
     * Filled only in the constructor; keys must match the JRField names that reach
     * customGetFieldValue.
     */
    private Map<String, IReportFieldValueResolver> fieldValueResolverList = new HashMap<>();

    public RptColumnasCompletas() {
        super();
        fieldValueResolverList.put("schemaTable", new SchemaTableFieldValueResolver());
        fieldValueResolverList.put("dates", new DatesFieldValueResolver());
        fieldValueResolverList.put("hostRelatedInfo", new HostRelatedInfoFieldValueResolver());
    }

    public static final String ID = "RptColumnasCompletas";

    @Override
    protected String getReportFileName() {
        return "ColumnasCompletas.jasper";
    }

    @Override
    protected String getReportTitle() {
        return "Columnas Completas";
    }

    @Override
    public Object customGetFieldValue(Object row, JRField jrField) throws JRException {

        // For example, "hostRelatedInfo" returns sr.getHostItemRelatedInfo(), while an
        // unregistered name is passed to super.
        IReportFieldValueResolver fieldValueResolver = fieldValueResolverList.get(jrField.getName());
        if (fieldValueResolver != null) {
            return fieldValueResolver.resolverFieldValue(row);
        } else {
            return super.customGetFieldValue(row, jrField);
        }

    }

    /**
     * The resolvers cast each row to SearchResultDTO; rows of another type throw
     * ClassCastException.
     */
    private class DatesFieldValueResolver implements IReportFieldValueResolver {
        @Override
        public String resolverFieldValue(Object row) {
            SearchResultDTO sr = (SearchResultDTO) row;
            return sr.getDates();
        }
    }

    private class HostRelatedInfoFieldValueResolver implements IReportFieldValueResolver {
        @Override
        public String resolverFieldValue(Object row) {
            SearchResultDTO sr = (SearchResultDTO) row;
            return sr.getHostItemRelatedInfo();
        }
    }
}
