/*
 * A Wicket link that, on click, builds a PDF report resource from the subclass's report file name,
 * attaches the subclass's data source and parameters, and has the resource answer the request. Any
 * exception is wrapped in a RuntimeException. A report that cannot be found is only logged.
 */
package es.ralranor.dgpc.opac.web.reports;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JRPdfLink extends JRResourceExportLink {
    private static final Logger log = LoggerFactory.getLogger(JRPdfLink.class);

    private static final long serialVersionUID = 1L;
    public JRPdfLink(String id) {
        super(id);
    }

    @Override
    public void onClick() {
        String fileName = getReportFileName();
        JRResource resource= ReportBuilder.build(fileName);
        // ReportBuilder returns null when the name is neither an existing file nor a class-loader
        // resource.
        if(null != resource){
            try {
                log.debug("Set properties to report");
                resource.setReportDataSource(getSource());
                resource.setReportParameters(getParams());
                log.debug("properties setted to report");
                resource.onResourceRequested();
            } catch (Exception e) {
                // Any failure while producing the report is logged as an error and passed on to the
                // request cycle.
                log.error("Se ha encontrado una excepci\u00f3n en la petici\u00f3n", e);
                throw new RuntimeException(e);
            }
            
        }else{
            log.warn("onClick() - No se ha podido cargar el informe: "+fileName);
        }
    }

}
