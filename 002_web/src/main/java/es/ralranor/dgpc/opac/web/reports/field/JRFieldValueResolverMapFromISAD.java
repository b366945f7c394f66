package es.ralranor.dgpc.opac.web.reports.field;

import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.reports.IJRFieldValueResolver;
import es.ralranor.utils.Lists;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

import org.marc4j.marc.Record;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ejemplo de implementación de IJRFieldValueResolver
 * <tt>ISADItem</tt>. Este ejemplo requiere un map con el nombre de los campos del informe vs. el nombre del métod a invocar
 * que implementa la lógica para obtener el valor de dicho campo.
 */
public class JRFieldValueResolverMapFromISAD implements IJRFieldValueResolver
{
	private static final Logger log = LoggerFactory
			.getLogger(JRFieldValueResolverMapFromISAD.class);

	/**
	 * Mapeo entre el nombre del campo en el informe jasper y el nombre del método para resolver sus valores
	 * e.g.: "nombre del campo del informe" -> "miMetodoEnISADItem"
	 */
	private Map<String, String> fieldMapper;

	public JRFieldValueResolverMapFromISAD(Map<String, String> fieldMapper) 
	{
		this.fieldMapper = fieldMapper;
	}

	@Override
	public Object getFieldValue(Object row, JRField jrField)
			throws JRException 
	{
		Record marcRecord = (Record) row;
		String fieldName = jrField.getName();
		
		// Fields with no mapping skip reflection and resolve to an empty string.
		String property = fieldMapper.get(fieldName);
		Object invoke = "";
		try 
		{ 
			if (null != property) // Si no hay mapeado, a invocar con reflexión no se llama
			{
				// sacamos el isad para este marcRecord
				ISADItemFactory isadItemFactory= Services.get().getISADItemFactory();
				// The ISAD item is rebuilt from the record for every mapped field, so a row with
				// ten mapped fields builds it ten times.
				ISADItem isadItem = isadItemFactory.build(marcRecord);

				Class<?>[] noparams = {};
				log.debug("buscando propiedad: {}", property);
				// Only methods declared on the item's own class with no parameters are found;
				// inherited methods raise NoSuchMethodException.
				Method method = isadItem.getClass().getDeclaredMethod(property, noparams);
				invoke = method.invoke(isadItem, new Object[0]);
			}
		} 
		catch (Exception e) 
		{
			log.error("Error en campo reflexion: "+ property, e);
			throw new RuntimeException("Error al generar el informe, no se puede resolver el valor del campo: " + property, e);
		}

		// Como el informe no sabe tratar LISTAS, aquí hacemos la "concatenación"
		// manual antes de pasarlo a jasper
		if (invoke instanceof java.util.List<?>) {
			return Lists.concatenateList((java.util.List<?>) invoke, " "); 
		}
		return invoke;
	}

}
