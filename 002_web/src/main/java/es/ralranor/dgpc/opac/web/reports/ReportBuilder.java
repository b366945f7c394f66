/*
 * Turns a report name into a PDF or XLS export resource. The public enum is mapped to one of two
 * private factories, each building the matching JRResource from a file or a stream. Lookup tries
 * the name as a file path first and then as a context class-loader resource, and yields null when
 * both fail.
 */
package es.ralranor.dgpc.opac.web.reports;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportBuilder {
        private static final Logger log  = LoggerFactory.getLogger(ReportBuilder.class);

        /**
         * Formats callers may ask for; each needs an entry in reportExporters to be buildable.
         */
        public static enum ReportExportType {
                PDF_EXPORTER, XLS_EXPORTER;
        }
/*****************************************/
/**      REPORT TYPE OF EXPORTER           */ 
/****************************************/
        
        private static interface IReportExporterType {
                /**
                 * Used when the report is found as a class-loader resource.
                 */
                JRResource buildExporter(InputStream report);

                /**
                 * Used when the report is found as a file on disk.
                 */
                JRResource buildExporter(File report);
        }

        private static final class PDFReportExporter implements IReportExporterType {

                @Override
                public JRResource buildExporter(File report) {
                        return new JRPdfResource(report);
                }

                @Override
                public JRResource buildExporter(InputStream report) {
                        return new JRPdfResource(report);
                }
        }

        private static final class XlsReportExporter implements IReportExporterType {

                @Override
                public JRResource buildExporter(File report) {
                        return new JRXlsResource(report);
                }

                @Override
                public JRResource buildExporter(InputStream report) {
                        return new JRXlsResource(report);
                }
        }

                /**
                 * Fixed map from export type to factory, filled once by the initializer of an
                 * anonymous HashMap subclass, which is why it carries its own serialVersionUID.
                 */
                private final static Map<ReportExportType , IReportExporterType> reportExporters = new HashMap<ReportExportType, IReportExporterType>(){
                        private static final long serialVersionUID = 3114759967182233228L;

                        {
                                put(ReportExportType.PDF_EXPORTER, new PDFReportExporter());
                                put(ReportExportType.XLS_EXPORTER, new XlsReportExporter());
                        }

        };

        /**
         * @param fileName ruta del fichero del informe, o del recurso en el ClassLoader
         */
        public static JRResource build(String fileName) {
                log.debug("buildReport PDF filename {}",fileName);
                // Callers that give no type get a PDF resource.
                return build(fileName, ReportExportType.PDF_EXPORTER);
        }

        /**
         * @param fileName ruta del fichero del informe, o del recurso en el ClassLoader
         */
        public static JRResource build(String fileName, ReportExportType reportExportType) {
                log.debug("buildReport reportExporters filename {}",fileName);
                // Resolves the enum to its factory; the next overload does the actual search for
                // the report.
                return build(fileName, reportExporters.get(reportExportType));
        }

        public static JRResource build(String fileName, IReportExporterType reportExporter) {
                JRResource resource = null;
                // The file check comes first, so a file at that path wins over a class-loader
                // resource of the same name. A relative name resolves against the process working
                // directory.
                File reportFile = new File(fileName);

                log.debug("onClick() - Intentando cargar el informe desde fichero: "+reportFile.getAbsolutePath()+" ...");
                if (reportFile.exists()) {
                        resource = reportExporter.buildExporter(reportFile);
                        log.debug("onClick() - ... encontrado fichero");

                } else {
                        log.debug("onClick() - Intentando cargar el informe desde el ClassLoader: "+fileName+" ...");
                        // The thread's context class loader is used, so the name is read as a
                        // classpath resource path.
                        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                        InputStream is = classLoader.getResourceAsStream(fileName);
                        if (is != null) {
                                log.debug("onClick() - ... encontrado informe.");
                                resource = reportExporter.buildExporter(is);
                                log.debug("onClick() - ... se ha generado el informe.");

                        }
                }
                // Still null when neither the file nor the resource exists, so callers must check.
                return resource;
        }
}
