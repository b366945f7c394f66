package es.ralranor.dgpc.opac.web.reports.field;

import es.ralranor.dgpc.opac.web.reports.IJRFieldValueResolver;

import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.marc4j.marc.Record;
import org.elbetor.commons.marc.MarcRecordUtils;

/**
 * Ejemplo de implementación del <tt>IJRFieldValueResolver</tt>
 * a partir del campo MarcXML del informe se junta con
 * la etiqueta Marc de <tt>org.elbetor.commons.marc.MarcRecordUtils</tt>
 */
public class JRFieldValueResolverMarcXML implements IJRFieldValueResolver
{
	@Override
	public Object getFieldValue(Object row, JRField jrField) throws JRException 
	{
		// The report field name is used directly as the MARC label.
		Record marcRecord = (Record) row;
		return getMarcXMLValues(marcRecord, jrField.getName());
	}

	/**
	 * Dado un marcrecord y una etiqueta Marc (como la clave del value del Diccionario) devolver
	 * su valor normalizado.
	 * @throws JRException 
	 * @param marcRecord
	 * @param marcXMLLabel
	 * @return Si sólo devuelve un valor, el valor, si hay varios al ser un Object se devuelve el listado de valores
	 * que será concatenado con lo que proponga el separador
	 */
	protected Object getMarcXMLValues(Record marcRecord, String marcXMLLabel) throws JRException
	{
		List<String> values = MarcRecordUtils.getLabelValues(marcRecord, marcXMLLabel);

		// One value comes back as a plain String, none as "", and two or more as the List itself,
		// which callers must join.
		if (values.size() == 1)
			return (values.get(0));

		if (values.size() == 0)
			return ("");

		Object value= values;

		return value;
	}
}
