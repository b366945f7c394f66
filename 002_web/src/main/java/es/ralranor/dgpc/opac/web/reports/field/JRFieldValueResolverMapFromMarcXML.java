package es.ralranor.dgpc.opac.web.reports.field;

import es.ralranor.utils.Lists;

import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.marc4j.marc.Record;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ejemplo de implementación del <tt>IJRFieldValueResolver</tt>
 * a partir de un Map<Campo del informe Jasperreports, Campo del MarcXML>
 */
public class JRFieldValueResolverMapFromMarcXML extends JRFieldValueResolverMarcXML
{
	private static final Logger log = LoggerFactory
			.getLogger(JRFieldValueResolverMapFromMarcXML.class);

	/**
	 * Mapeo entre el nombre del campo en el informe jasper y la etiqueta de MarcXML
	 */
	private Map<String, Field2MarcXML> fieldMapper;

	public JRFieldValueResolverMapFromMarcXML(Map<String, Field2MarcXML> fieldMapper) 
	{
		this.fieldMapper = fieldMapper;
	}

	@Override
	public Object getFieldValue(Object row, JRField jrField) throws JRException 
	{
		Record marcRecord = (Record) row;
		String fieldName = jrField.getName();

		// Maps report field names to a MARC label and the separator used when that label has
		// several values.
		Field2MarcXML marcXMLLabel = fieldMapper.get(fieldName);
		
		String marcXMLValuesAsString;
		if (null != marcXMLLabel)
		{
			Object marcXMLValues = getMarcXMLValues(marcRecord, marcXMLLabel.getMarcLabel());
			String separator = marcXMLLabel.getSeparator();			
			
			// Como el informe no sabe tratar LISTAS, aquí hacemos la "concatenación"
			// manual antes de pasarlo a jasper
			if (marcXMLValues instanceof List<?> && separator != "")
				marcXMLValuesAsString = Lists.concatenateList((java.util.List<?>) marcXMLValues, separator);
			else
				marcXMLValuesAsString = marcXMLValues.toString();
				            			
            if (log.isDebugEnabled())
    		  log.debug("fieldName: "+ fieldName + " => marcXMLLabel: " + marcXMLLabel.getMarcLabel() + " => " +marcXMLValuesAsString);			
			return marcXMLValuesAsString;
		}

		log.warn("No hay conversión del campo '"+fieldName+"' a etiqueta MarcXML.");

		// Cogemos el valor "por defecto" que podrían ser las etiquetas Marc "planas"
		// de ejemplo los ITEM.xxx
		Object fieldValue = super.getFieldValue(marcRecord, jrField);

		if (log.isDebugEnabled())
			log.debug("fieldName: "+ fieldName + " => " +fieldValue);

		return fieldValue;
	}
	
	/**
	 * Una clase sencilla para guardar el MarcXMLLabel y el separator a ser utilizados para juntar las listas cuando haya varios
	 */
	public static class Field2MarcXML
	{
		private String marcLabel;
		private String separator;
		
		/**
		 * The default separator is CRLF, so repeated values print one per line.
		 */
		public Field2MarcXML(String marcLabel)
		{
			this(marcLabel, "\r\n");
		}
		
		public Field2MarcXML(String marcLabel, String separator)
		{
			this.marcLabel = marcLabel;
			this.separator = separator;
		}
		
		public String getMarcLabel() {
			return marcLabel;
		}
		public void setMarcLabel(String marcLabel) {
			this.marcLabel = marcLabel;
		}
		public String getSeparator() {
			return separator;
		}
		public void setSeparator(String separator) {
			this.separator = separator;
		}		
	}
}
