/*
 * Base Wicket link for report exports. Subclasses name the report file and supply its data source,
 * and may override getParams, which by default yields a new empty map.
 */
package es.ralranor.dgpc.opac.web.reports;

import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;

import org.apache.wicket.markup.html.link.Link;

public abstract  class JRResourceExportLink extends Link  {
    
    private static final long serialVersionUID = 1L;

    public JRResourceExportLink(String id) {
        super(id);
    }
    
    public abstract JRDataSource getSource();
    public abstract String getReportFileName();
    protected Map getParams(){
        return new HashMap();
    }

    
    
    
}
