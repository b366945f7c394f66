/*
 * Serves a single row, given by getRow(), as a JasperReports data source, repeated as many times
 * as asked. Its fields are read through the subclass's resolver.
 */
package es.ralranor.dgpc.opac.web.reports.ds;

import es.ralranor.dgpc.opac.web.reports.IJRFieldValueResolver;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public abstract class JRSingleDataSource implements JRDataSource{


    private int current ;
    private int maxTimes;

    protected abstract Object getRow();
    protected abstract IJRFieldValueResolver getFieldValueResolver();
    
    public JRSingleDataSource(){
        current = -1;
        maxTimes = 1;
    }
    public JRSingleDataSource(int repeat){
        current = -1;
        maxTimes = repeat;
    }

    @Override
    public Object getFieldValue(JRField jrField) throws JRException {
        return getFieldValueResolver().getFieldValue(getRow(), jrField);
    }

    @Override
    public boolean next() throws JRException {
        // With repeat 3, calls return true, true, true, then false. Repeat 0 gives no rows.
        current++;
        return current < maxTimes;
    }

    
    
    
}
