/*
 * A JRResource that renders with the JasperReports PDF exporter and labels its output as
 * application/pdf with a pdf extension. Its constructors pass the report, given as a stream, URL
 * or file, on to the parent.
 */
package es.ralranor.dgpc.opac.web.reports;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.export.JRPdfExporter;

public final class JRPdfResource extends JRResource {

    private static final long serialVersionUID = 1L;

    public JRPdfResource() {
        super();
    }

    public JRPdfResource(InputStream report) {
        super(report);
    }

    public JRPdfResource(URL report) {
        super(report);
    }

    public JRPdfResource(File report) {
        super(report);
    }

    @Override
    public JRAbstractExporter newExporter() {
        return new JRPdfExporter();
    }

    @Override
    public String getContentType() {
        return "application/pdf";
    }

    @Override
    public String getExtension() {
        return "pdf";
    }

}
