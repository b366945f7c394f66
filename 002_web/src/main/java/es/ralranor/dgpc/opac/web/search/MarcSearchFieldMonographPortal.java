/*
 * Answers MARC search field questions from the custom search field definitions of the current
 * monograph portal. Each lookup asks the current-portal bean for the portal's short description
 * and fetches that portal's definitions from the portal service again, so results follow whichever
 * portal is current at call time. Missing configuration is reported as null, 0 or '\0', the values
 * the chain implementation treats as absent.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.service.CustomSearchFieldDefinitionsQueryService;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.dgpc.opac.web.results.ICurrentMonographPortal;
import es.ralranor.utils.Args;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class MarcSearchFieldMonographPortal implements MarcSearchFieldsConfiguration {

	private final static Logger log = LoggerFactory.getLogger(MarcSearchFieldMonographPortal.class);
	
	@Autowired
	private MonographPortalService monographPortalService;
	
	@Autowired
	private ICurrentMonographPortal currentMonographPortal;
	
	@Override
	public List<String> getMarcSearchFieldList() {
		// Field ids come in the order returned by the definitions query.
		return queryCurrentCustomSearchFields().getFieldsIds(); 
	}

	@Override
	public String getMarcTags(String fieldName) {
		Args.requireNonNull(fieldName, "fieldName");
		
		// Only the MarcTermAttribute of the named field counts; a field without one yields null.
		CustomSearchFieldDefinition.MarcTermAttribute attribute = queryCurrentCustomSearchFields().findFieldAttribute(fieldName, CustomSearchFieldDefinition.MarcTermAttribute.class);
		if(null != attribute) {
			return attribute.getTags();
		}
		else {
			
			if(log.isDebugEnabled()) { log.debug("Custom field {} has no marc tag configuration declared", fieldName);
			}
			return null;
		}
	}

	@Override
	public int getLength(String fieldName) {
		Args.requireNonNull(fieldName, "fieldName");
		CustomSearchFieldDefinition.NumberTypeAttribute numberAttribute = queryCurrentCustomSearchFields().findFieldAttribute(fieldName, CustomSearchFieldDefinition.NumberTypeAttribute.class);
		// Both the number attribute and its padding must be present; otherwise 0 is returned,
		// which the chain treats as not configured.
		if(null != numberAttribute && numberAttribute.getPadding() != null) {
			return numberAttribute.getPadding().getLength();
		}
		
		return 0;
	}

	@Override
	public char getPaddingChar(String fieldName) {
		Args.requireNonNull(fieldName, "fieldName");
		
		CustomSearchFieldDefinition.NumberTypeAttribute numberAttribute = queryCurrentCustomSearchFields().findFieldAttribute(fieldName, CustomSearchFieldDefinition.NumberTypeAttribute.class);
		if(null != numberAttribute && numberAttribute.getPadding() != null) {
			// Same conditions as getLength; '\0' signals that no padding character is configured.
			return numberAttribute.getPadding().getValue();
		}
		
		return '\0';
	}

	@Override
	public String getLabelProperty(String fieldName) {
		Args.requireNonNull(fieldName, "fieldName");
		// Only builds the resource key and needs no portal lookup; for example, "campo1" gives
		// SearchField.marc.campo1.label.
		return "SearchField.marc."+fieldName+".label";
	}

	@Override
	public String getLabelPropertyFromMarcTags(String marcTags) {
		Args.requireNonNull(marcTags, "marcTags");
		// Does the reverse lookup first; when no field matches, this returns null instead of a
		// key.
		String fieldName = getFieldName(marcTags);
		return fieldName != null ? getLabelProperty(fieldName) : null;
	}

	@Override
	public String getFieldName(String marcTags) {
		Args.requireNonNull(marcTags, "marcTags");
		
		// Linear scan in definition order; the first field whose tag string equals marcTags
		// exactly wins, so later fields with the same tags are never returned.
		List<CustomSearchFieldDefinition> customSearchFields = queryCurrentCustomSearchFields().getDefinitions();
		for(CustomSearchFieldDefinition customSearchField : customSearchFields) {
			CustomSearchFieldDefinition.MarcTermAttribute attribute = customSearchField.findAttribute(CustomSearchFieldDefinition.MarcTermAttribute.class);
			if(null != attribute && attribute.getTags().equals(marcTags)) {
				return customSearchField.getId();
			}
		}
		
		if(log.isDebugEnabled()) {
			log.debug("Cannot find any field name for marcTags: {} in {}", marcTags, customSearchFields);
		}
		return null;
	}

	private CustomSearchFieldDefinitionsQueryService queryCurrentCustomSearchFields() {
		// The portal is resolved on every call; nothing is cached in this object.
		String shortDesc = currentMonographPortal.getCurrentMonographPortalShortDesc();
		return monographPortalService.queryCustomSearchFields(shortDesc);
	}
	
	
	

}
