package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.selectors.IImportItemSelector;

import java.util.Iterator;

import org.marc4j.marc.Subfield;

/**
 * This transformer action applies an inner selector/action to the subfields of an item.
 *
 */
public class NestedSelectorAction implements IImportItemTransformAction<Subfield> {

	private IImportItemSelector<Subfield> nestedSelector;
	private IImportItemTransformAction<Subfield> nestedAction;
	
	/**
	 * Lifecycle calls are forwarded so the nested action is initialised and released together with
	 * this one; both nested members must be set before use.
	 */
	@Override
	public void onBeforeOpen() {
		//inner action initialization
		nestedAction.onBeforeOpen();
	}

	/**
	 * The incoming subfield is ignored: the nested selector picks its own subfields from the item,
	 * and each one gets the nested action.
	 */
	@Override
	public void transform(Subfield source,
			ImportItem importItem) {
		
		//inner select logic
		Iterator<Subfield> iterator = nestedSelector.select(importItem);
		Subfield subfield = null;
		while (iterator.hasNext()) {
			subfield = iterator.next();
			//inner transform logic
			nestedAction.transform(subfield,importItem);
		}

	}

	@Override
	public void onAfterClose() {
		//inner action disposal
		nestedAction.onAfterClose();
	}

	public void setNestedSelector(IImportItemSelector<Subfield> nestedSelector) {
		this.nestedSelector = nestedSelector;
	}

	public void setNestedAction(IImportItemTransformAction<Subfield> nestedAction) {
		this.nestedAction = nestedAction;
	}

}
