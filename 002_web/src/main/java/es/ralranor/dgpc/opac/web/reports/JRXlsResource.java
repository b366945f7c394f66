/*
 * A JRResource that renders with the JasperReports XLS exporter and serves its output as
 * application/vnd.ms-excel with an xls extension. Its constructors pass the report on to the
 * parent.
 */
package es.ralranor.dgpc.opac.web.reports;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.export.JRXlsAbstractExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;

public final class JRXlsResource extends JRResource {

    
    private static final long serialVersionUID = 1L;

    public JRXlsResource() {
        super();
    }

    public JRXlsResource(InputStream report) {
        super(report);
    }

    public JRXlsResource(URL report) {
        super(report);
    }

    public JRXlsResource(File report) {
        super(report);
    }

    @Override
    @SuppressWarnings("deprecation")
    public JRAbstractExporter newExporter() {
        // A new exporter per call, set to type each cell from its value so numbers stay numeric,
        // and not to fill pages with a white background. The parameter-style setup is deprecated
        // in the library, hence the suppression.
        JRXlsExporter exporter = new JRXlsExporter();
        exporter.setParameter(JRXlsAbstractExporterParameter.IS_DETECT_CELL_TYPE, Boolean.TRUE);
        exporter.setParameter(JRXlsAbstractExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.FALSE);
        return exporter;
    }

    @Override
    public String getContentType() {
        return "application/vnd.ms-excel";
    }

    @Override
    public String getExtension() {
        return "xls";
    }

}
