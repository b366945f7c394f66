/*
 * Feeds JasperReports rows taken from a Wicket IDataProvider, fetching them in pages of up to 100
 * and passing each through transform2ReportObject. Subclasses supply the resolver that reads
 * fields from the current row. The provider's size is asked for once and cached, and next() stops
 * after the row at size minus one.
 */
package es.ralranor.dgpc.opac.web.reports.ds;

import es.ralranor.dgpc.opac.web.reports.IJRFieldValueResolver;

import java.util.Iterator;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JRDataProviderDataSource implements JRDataSource {
       private static final Logger log  = LoggerFactory.getLogger(JRDataProviderDataSource.class);
        /**
         * Number of rows asked of the provider per page.
         */
        final int  SIZE = 100;
    
        final IDataProvider provider; 
        private int size;
        /**
         * Index of the row last served, -1 before the first call to next().
         */
        private int current;
        private Iterator iterator   =null;
        private Object row;
        

        public JRDataProviderDataSource(IDataProvider provider) {
            this.provider = provider;
            /** -1: tamano aun no consultado al proveedor */
            size = -1;
            current = -1;
        }
        
    @Override
    public Object getFieldValue(JRField jrField) throws JRException {
        Object returnObject = getFieldValueResolver().getFieldValue(row, jrField);
        return returnObject;
    }
    /**
     * Convierte la fila del proveedor en el objeto que usa el informe.
     * @param rawRowObject
     */
    protected Object transform2ReportObject(Object rawRowObject) {
        return rawRowObject;
    }
    
    @Override
    public boolean next() throws JRException {
        if(log.isDebugEnabled()){
            log.debug("next() - current="+current+", size="+size());
        }
        int size = size();
        // With size 250, rows 0 to 249 are served, and the call made when current is 249 returns
        // false. With size 0, current -1 already equals size-1, so no row is served.
        if(current >= size-1 && size != -1){
            if(log.isDebugEnabled()){
                log.debug("next() - EOR");
            }
            return false;
        }else{
            current++;
            row = transform2ReportObject(this.provider.model(getIterator().next()).getObject());
            log.debug("next() - new row - current="+current);
            return true;
        }
        
    }

    protected abstract IJRFieldValueResolver getFieldValueResolver();
    
    
    private Iterator getIterator() {
        // A new page is requested once the previous one is used up, starting at the current index:
        // rows 0 to 99 first, then from index 100, and so on.
        if( iterator == null || !iterator.hasNext()){
            iterator = provider.iterator(current, SIZE);
            if(log.isDebugEnabled()){
                log.debug("getIt() - nuevo iterador. current="+current);
            }
        }
        
        return iterator;
    }
    
    private int size(){
        if(-1 == size){
            size = this.provider.size();
        }
        return size;
    }



}
