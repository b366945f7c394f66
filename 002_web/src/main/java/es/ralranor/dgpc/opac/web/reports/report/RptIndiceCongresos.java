/*
 * Reuses the institutions index file, resolvers and field mapping unchanged, overriding only the
 * title.
 */
package es.ralranor.dgpc.opac.web.reports.report;

public class RptIndiceCongresos extends RptIndiceInstituciones {

    public static final String ID = "RptIndiceCongresos";

    @Override
    protected String getReportTitle() {
        return "Índice Congresos";
    }

}
