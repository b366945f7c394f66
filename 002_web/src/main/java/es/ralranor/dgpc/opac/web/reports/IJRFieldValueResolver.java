/*
 * Reads one report field's value out of a data row for the report data sources.
 */
package es.ralranor.dgpc.opac.web.reports;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public interface IJRFieldValueResolver {

    Object getFieldValue(Object row, JRField field) throws JRException;

}
