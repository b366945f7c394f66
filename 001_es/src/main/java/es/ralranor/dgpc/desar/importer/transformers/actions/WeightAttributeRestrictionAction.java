/*
 * Caps an item's restriction attribute at its parent's level, using weightTable to rank the
 * attribute's values, where a lower weight is more restrictive. Each item's final value is
 * remembered under its ID_ORIGINAL in itemsAttributeValue. A child therefore inherits a
 * restriction only if its parent was transformed earlier in the same open/close cycle. Because the
 * value stored is the one after capping, a restriction also passes down to grandchildren.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restrict the value of an attribute ('visibility attribute') depending on its parent.
 */
public class WeightAttributeRestrictionAction implements IImportItemTransformAction<Object> {
	
	private static final Logger log = LoggerFactory.getLogger(WeightAttributeRestrictionAction.class);
	
	/**
	 * Created in onBeforeOpen and cleared in onAfterClose, so transform needs onBeforeOpen to have
	 * run first.
	 */
	private Map<Integer, String> itemsAttributeValue;
	private Map<String, Integer> weightTable;
	private String attributeKey;

	@Override
	public void transform(Object source, ImportItem importItem) {		
		replaceAttibuteIfParentIsMoreRestricted(importItem);		
		
		Integer idItem = importItem.getAttributeValueAsInt(Attribute.ID_ORIGINAL);
		String visibility = importItem.getAttributeValue(attributeKey);
		itemsAttributeValue.put(idItem, visibility);		
	}

	private void replaceAttibuteIfParentIsMoreRestricted(ImportItem importItem) {
		Integer idParent = importItem.getAttributeValueAsInt(Attribute.ID_PARENT);
		boolean existParentInItemsRestricted = itemsAttributeValue.containsKey(idParent);
		if(existParentInItemsRestricted){
			String visibilityParent = itemsAttributeValue.get(idParent);
			String visibilityActual = importItem.getAttributeValue(attributeKey);
			Integer w8Parent = weightTable.get(visibilityParent);
			Integer w8Actual = weightTable.get(visibilityActual);
			
			// For example, with weights private=1 and public=2, a public child of a private parent
			// gives 1<2, so the child becomes private.
			if(w8Parent<w8Actual){
				replaceAttributeValue(importItem, visibilityParent);
			}			
		}
	}

	private void replaceAttributeValue(ImportItem importItem, String value) {
		if(log.isDebugEnabled())
			log.debug("Setting attribute {}={} in item #{}", attributeKey, value, importItem.getImportIdInfo());
		importItem.getAttribute(attributeKey).setValue(value);		
	}

	@Override
	public void onBeforeOpen() {
		itemsAttributeValue = new HashMap<Integer, String>();
	}

	@Override
	public void onAfterClose() {
		itemsAttributeValue.clear();
	}
	
	public void setWeightTable(Map<String,Integer> weightTable){
		this.weightTable=weightTable;
	}

	public void setAttributeKey(String attributeKey) {
		this.attributeKey=attributeKey;
	}
}
