/*
 * Example resolver that ignores the row and returns the Jasper field's own name, so each filled
 * cell simply shows its field name.
 */
package es.ralranor.dgpc.opac.web.reports.field;

import es.ralranor.dgpc.opac.web.reports.IJRFieldValueResolver;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Ejemplo de implementación de <tt>IJRFieldValueResolver</tt>
 */
public class JRFieldValueResolverDummy implements IJRFieldValueResolver
{
	@Override
	public Object getFieldValue(Object row, JRField jrField) throws JRException 
	{
		return jrField.getName();
	}
}
