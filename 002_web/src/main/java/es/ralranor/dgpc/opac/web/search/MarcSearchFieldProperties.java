/*
 * Answers MARC search field questions from localized resource properties under the
 * SearchField.marc. prefix. Field names come from the list key, and each field has its own tag,
 * length, padding character and label keys. Reverse lookups scan the listed fields and compare
 * their tag values.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;

import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recupera los parametros de busqueda de un marc vinculados a campos.<br>
 *<br>
 * <b>SearchField.marc.list</b>=campo1,campo2.... (lista de nombre de campos)<br>
 * <b>SearchField.marc.campo1.tag</b>=999.99 (códigos MARC vinculados a campo1)<br>
 * <b>SearchField.marc.campo2.label</b>=Campo 1 (etiqueta en pantalla para campo2, en este caso con ResourceModel)<br>
 */
public class MarcSearchFieldProperties implements MarcSearchFieldsConfiguration {

	
	private static final Logger log = LoggerFactory.getLogger(MarcSearchFieldProperties.class);

	public static final String SEARCH_FIELD_MARC = "SearchField.marc.";

	@Override
	public List<String> getMarcSearchFieldList() {
		try {
			// Strings.parseListOfValues splits the value on commas; a missing list key gives an
			// empty list.
			String values = new ResourceModel(SEARCH_FIELD_MARC+"list").getObject();
			return Strings.parseListOfValues(values,",");			
		} catch (MissingResourceException ex) {
			return Collections.emptyList();
		}
	}
	
	@Override
	public String getMarcTags(String fieldName) {
		Assert.argumentNotNull(fieldName, "fieldName");
		
		// Unlike the list lookup, no exception from a missing key is caught here, so it reaches
		// the caller, including getFieldName.
		return new ResourceModel(SEARCH_FIELD_MARC+fieldName+".tag").getObject();
	}
	
	@Override
	public int getLength(String fieldName) {
		Assert.argumentNotNull(fieldName, "fieldName");

		int lenght = 0;
		// Any failure, whether a missing key or a non-numeric value such as "abc", leaves the
		// length at 0.
		try {
			String strLength = new ResourceModel(SEARCH_FIELD_MARC+fieldName+".length").getObject();
			lenght = Integer.parseInt(strLength);
		} catch (Exception e) {
			if(log.isDebugEnabled()) {
				log.debug("No se encontró la propiedad length para el campo "+fieldName,e);
			}
		}
		
		return lenght;
	}
	
	@Override
	public char getPaddingChar(String fieldName) {
		Assert.argumentNotNull(fieldName, "fieldName");

		String paddingString = null;
		try {
			paddingString = new ResourceModel(SEARCH_FIELD_MARC+fieldName+".paddingchar").getObject();
		} catch (Exception e) {
			if(log.isDebugEnabled()) {
				log.debug("No se encontró la propiedad paddingChar para el campo "+fieldName,e);
			}
			// Both this fallback and the empty-value case give a space rather than '\0', so a
			// MarcSearchFieldsConfigurationChain containing this source does not move past it for
			// the padding character.
			return ' ';
		}
		
		// Un valor vacio (p. ej. un espacio recortado al leer la propiedad) equivale a espacio
		if(paddingString == null || paddingString.isEmpty()) {
			return ' ';
		}
		
		// Only the first character is used; for example, "00" gives '0'.
		return paddingString.toCharArray()[0];
	}

	@Override
	public String getLabelProperty(String fieldName) {
		Assert.argumentNotNull(fieldName, "fieldName");
		
		// Uses the same format as SEARCH_FIELD_MARC plus the field name and .label, built without
		// reading any property.
		return "SearchField.marc."+fieldName+".label";
	}
	
	@Override
	public String getLabelPropertyFromMarcTags(String marcTags) {
		Assert.argumentNotNull(marcTags, "marcTags");
		String fieldName = getFieldName(marcTags);
		return fieldName != null ? getLabelProperty(fieldName) : null;
	}

	@Override
	public String getFieldName(String marcTags) {
		Assert.argumentNotNull(marcTags, "marcTags");
		
		// Scans the listed fields in order and returns the first whose tag value equals marcTags;
		// equals is called on marcTags, so a null tag value simply fails to match.
		List<String> fields = getMarcSearchFieldList();
		
		for(String field : fields) {
			if(marcTags.equals(getMarcTags(field))) {
				return field;
			}
		}
		
		return null;
	}

}
