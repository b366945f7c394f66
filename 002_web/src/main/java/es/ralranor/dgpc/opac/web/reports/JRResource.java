package es.ralranor.dgpc.opac.web.reports;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.DynamicWebResource;
import org.apache.wicket.protocol.http.WebResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recurso web que rellena un informe JasperReports compilado (.jasper) con un data source y unos
 * parámetros y lo devuelve exportado en el formato de la subclase (PDF, XLS...).
 */
public abstract class JRResource extends DynamicWebResource {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(JRResource.class);

    /**
     * The compiled report is a field serialized with the resource, and every export reuses it.
     */
    private JasperReport jasperReport;

    /**
     * Transient, so it is lost when the resource is serialized. export() then falls back to an
     * empty data source.
     */
    private transient JRDataSource reportDataSource;

    private Map<String, Object> reportParameters = new HashMap<String, Object>();

    /**
     * The download name without extension, "report" unless setFileName changes it.
     */
    private String fileName = "report";

    protected JRResource() {
        super();
    }

    /**
     * setReport closes the stream, so the caller must not read it again.
     */
    protected JRResource(InputStream report) {
        this();
        setReport(report);
    }

    protected JRResource(URL report) {
        this();
        try {
            this.jasperReport = (JasperReport) JRLoader.loadObject(report);
        } catch (JRException e) {
            throw new WicketRuntimeException("No se ha podido cargar el informe " + report, e);
        }
    }

    protected JRResource(File report) {
        this();
        try {
            this.jasperReport = (JasperReport) JRLoader.loadObject(report);
        } catch (JRException e) {
            throw new WicketRuntimeException("No se ha podido cargar el informe " + report, e);
        }
    }

    /**
     * Carga el informe compilado desde el stream, que se cierra al terminar.
     */
    public final void setReport(InputStream report) {
        try {
            this.jasperReport = (JasperReport) JRLoader.loadObject(report);
        } catch (JRException e) {
            throw new WicketRuntimeException("No se ha podido cargar el informe", e);
        } finally {
            try {
                report.close();
            } catch (IOException e) {
                // A failure to close is only logged. The report already loaded is kept.
                log.debug("setReport() - error closing report stream", e);
            }
        }
    }

    /**
     * Exportador del formato de salida; se crea uno nuevo en cada generación.
     */
    @SuppressWarnings("rawtypes")
    public abstract JRAbstractExporter newExporter();

    public abstract String getContentType();

    public abstract String getExtension();

    public void setReportDataSource(JRDataSource reportDataSource) {
        this.reportDataSource = reportDataSource;
    }

    @SuppressWarnings("unchecked")
    public void setReportParameters(Map reportParameters) {
        // null becomes an empty map, so fillReport always gets a map. The caller's map is kept by
        // reference, and later changes to it reach the next export.
        this.reportParameters = reportParameters == null ? new HashMap<String, Object>() : reportParameters;
    }

    /**
     * Nombre (sin extensión) con el que se descarga el fichero.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected void setHeaders(WebResponse response) {
        super.setHeaders(response);
        // The attachment header makes the browser download the file, as "report.pdf" when
        // getExtension gives "pdf". The extension is therefore expected without a dot.
        response.setAttachmentHeader(fileName + "." + getExtension());
    }

    @Override
    protected ResourceState getResourceState() {
        // Each call fills and exports the report again. The bytes are taken once, so both getData
        // and the content type describe the same run.
        final byte[] data = export();
        return new ResourceState() {
            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public String getContentType() {
                return JRResource.this.getContentType();
            }
        };
    }

    /**
     * Rellena el informe con el data source (vacío si no se ha dado ninguno) y lo exporta.
     */
    @SuppressWarnings({ "rawtypes", "unchecked", "deprecation" })
    protected byte[] export() {
        // With no report loaded, this fails before anything is filled.
        if (jasperReport == null) {
            throw new WicketRuntimeException("JRResource sin informe cargado");
        }
        try {
            // The default JREmptyDataSource gives one empty record, so a report without data still
            // prints its bands once.
            JRDataSource dataSource = reportDataSource != null ? reportDataSource : new JREmptyDataSource();
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, reportParameters, dataSource);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A new exporter for each export, so no parameters are left over from a previous run.
            JRAbstractExporter exporter = newExporter();
            // The exporters are set up through parameters (JRXlsResource), which JasperReports does
            // not let mix with its newer input/output objects.
            exporter.setParameter(JRExporterParameter.JASPER_PRINT, jasperPrint);
            exporter.setParameter(JRExporterParameter.OUTPUT_STREAM, out);
            exporter.exportReport();
            return out.toByteArray();
        } catch (JRException e) {
            // jasperReport cannot be null here because of the check above.
            throw new WicketRuntimeException("Error generando el informe " + jasperReport.getName(), e);
        }
    }
}
