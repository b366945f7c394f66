package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;

/**
 * An interface for transformer actions applied to import items.
 */
public interface IImportItemTransformAction <T>{

	/**
	 * Called before the import is opened.
	 */
	public void onBeforeOpen();

	/**
	 * Called after the import is closed.
	 */
	public void onAfterClose();
	
	/**
	 * Transforms a selected subfield, attribute, etc.
	 * 
	 * @param where the subfield, attribute, etc. that wants to be transformed
	 * @param item the item
	 */
	public void transform(T where, ImportItem item);
}
