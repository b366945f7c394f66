/*
 * Deletes attributes from an item, using the selected attribute as the pattern. By default it
 * removes every attribute that shares its key; with BY_KEY_VALUE it removes only those that match
 * its key and value.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RemoveAttributeAction implements IImportItemTransformAction<Attribute>{

	
	private enum RemoveCriteria {
		BY_KEY, BY_KEY_VALUE
	}
	
	private static final Logger log = LoggerFactory.getLogger(RemoveAttributeAction.class);
	/**
	 * BY_KEY is used whenever setRemoveCriteria is never called.
	 */
	private RemoveCriteria removeCriteria = RemoveCriteria.BY_KEY;

	@Override
	public void onBeforeOpen() {
	 // not used
		
	}

	@Override
	public void transform(Attribute source, ImportItem importItem) {
		switch (removeCriteria) {
		case BY_KEY:
			importItem.removeAllAttributesByKey(source.getKey());
			if(log.isDebugEnabled())
				log.debug("Removed all attributes with key '{}' from item#{}",source.getKey(),importItem.getImportIdInfo());
			break;
		case BY_KEY_VALUE:
			// The source attribute itself is handed over, so the match can use both its key and
			// its value.
			importItem.removeAllAttributesByKeyValue(source);
			if(log.isDebugEnabled())
				log.debug("Removed all attributes with key/value '{}' from item#{}",source, importItem.getImportIdInfo());
			break;
		default:
			throw new IllegalArgumentException("Unknown AttributeSelection: "+removeCriteria);
		}
	}

	@Override
	public void onAfterClose() {
		//not used
	}
	
	/**
	 * Set the criteria (by attribute key or by attribute key/value) used to remove the attibute(s).
	 * @param removeCriteria
	 */
	public void setRemoveCriteria(RemoveCriteria removeCriteria) {
		this.removeCriteria = removeCriteria;
	}

}
