/*
 * Fills the "Informe ISAD Completo" report, computing only the schemaTable field itself and
 * passing every other field to RptBaseISAD. The schemaTable value is a breadcrumb of level names
 * joined by " > ". For a DataObjectReport the names come from its level list. For a
 * SearchResultDTO the value is the single superior level.
 */
package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RptISADCompleto extends RptBaseISAD<SearchResultDTO> {

    private static final Logger log = LoggerFactory.getLogger(RptISADCompleto.class) ;

    public static final String ID = "RptISADCompleto";

    @Override
    protected String getReportFileName() {
        return "ISADCompleto.jasper";
    }

    @Override
    protected String getReportTitle() {
        return "Informe ISAD Completo";
    }

    @Override
    public Object customGetFieldValue(Object row, JRField jrField) throws JRException {

        if (jrField.getName().equals("schemaTable")) {
            List<SchemaTableDTO> schemaTableList;
            if(row instanceof DataObjectReport) {
                DataObjectReport dao = (DataObjectReport) row;
                schemaTableList = dao.getSchemaTableList();
            } else if (row instanceof SearchResultDTO) {
                SearchResultDTO sr = (SearchResultDTO) row;
                schemaTableList = new ArrayList<>();
                // A one-element list, so the result is just that level's name with no separator.
                schemaTableList.add(new SchemaTableDTO(sr.getSuperiorLevel()));
            } else {
                // An unrecognised row type yields an empty string and logs a warning instead of
                // failing.
                schemaTableList = Collections.emptyList();
                log.warn("Unknown row type: {}", row.getClass());
            }
            StringBuilder schemaTable = new StringBuilder();
            // The flag puts separators only between names: [A, B, C] gives "A > B > C", and an
            // empty list gives "".
            boolean isFirst = true;
            for (SchemaTableDTO schemaTableDTO : schemaTableList) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    schemaTable.append(" > ");
                }
                schemaTable.append(schemaTableDTO.getNameLevel());
            }
            return schemaTable.toString();

        } else {
            return super.customGetFieldValue(row, jrField);
        }

    }
}
