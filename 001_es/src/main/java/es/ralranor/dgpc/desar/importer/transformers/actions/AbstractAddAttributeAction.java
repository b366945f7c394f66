/*
 * Base for actions that put a string attribute under a configured key on an import item. The
 * subclass turns the source into a raw value, which can be remapped through a lookup table and
 * falls back to a default. Two flags then decide whether an existing attribute is replaced, left
 * alone or joined by another one.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractAddAttributeAction<T> implements IImportItemTransformAction<T>{
	private static final Logger log = LoggerFactory.getLogger(AbstractAddAttributeAction.class);
	/**
	 * With both flags false, an existing key gets a second attribute with the same key.
	 */
	private boolean addOnlyIfNotExists = false;
	private String attributeKey;
	private Map<String, String> mapValue;
	private String defaultValue;
	private boolean replaceAttributeValue = false;
	
	@Override
	public void transform(T source, ImportItem importItem) {
		// Example: raw "A" with mapValue {"A":"Alta"} gives "Alta". A raw value missing from the
		// map becomes null and then takes defaultValue.
		String attributeValue = getValue(source);
		if(mapValue != null){
			attributeValue = mapValue.get(attributeValue);
		}
		
		if(attributeValue == null){
			attributeValue = defaultValue; 
		}
		
		// If both the value and the default are null, the item is left unchanged.
		if(null != attributeValue){
			boolean attributeAlreadyExist = importItem.hasAttribute(attributeKey); 
			
			// Replace takes precedence over addOnlyIfNotExists when both are true. If neither is
			// true, an existing key gets a duplicate.
			if(attributeAlreadyExist && replaceAttributeValue){
				replaceAttributeValue(importItem, attributeValue);
			}
			else if(!attributeAlreadyExist || !addOnlyIfNotExists){
				addAttribute(importItem, attributeValue);
			}
		}
	}

	protected abstract String getValue(T source);

	private void replaceAttributeValue(ImportItem importItem, String attributeValue) {
		importItem.getAttribute(attributeKey).setValue(attributeValue);
	}

	private void addAttribute(ImportItem importItem, String attributeValue) {
		Attribute attribute = new Attribute(attributeKey, attributeValue);
		if(log.isDebugEnabled())
			log.debug("Adding attribute {} in item #{}", attribute, importItem.getImportIdInfo());
		importItem.addAttribute(attribute);
	}
	
	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public void setMapValue(Map<String, String> mapValue) {
		this.mapValue = mapValue;
	}

	@Override
	public void onBeforeOpen() {
	}
	
	@Override
	public void onAfterClose() {
	}

	public boolean isAddOnlyIfNotExists() {
		return addOnlyIfNotExists;
	}

	public void setAddOnlyIfNotExists(boolean addOnlyIfNotExists) {
		this.addOnlyIfNotExists = addOnlyIfNotExists;
	}

	public void setReplaceAttributeValue(boolean replaceAttributeExists) {
		this.replaceAttributeValue = replaceAttributeExists;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
}
