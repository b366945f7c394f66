/*
 * Keeps only attachment attributes whose value is non-blank and exists in the configured resources
 * store. Each missing one is logged. After filtering, every attachment attribute is removed from
 * the item and the surviving ones are added back.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiscardAttachmentAction implements IImportItemTransformAction<Object>{

	private static final Logger log = LoggerFactory.getLogger(DiscardAttachmentAction.class);
	private ResourcesStore resourcesStore;
	
	@Override
	public void transform(Object source, ImportItem importItem) {
		// The id is looked up only when debug is on; otherwise the logs print null.
		String importId = null;
		if (log.isDebugEnabled())
			importId = importItem.getImportIdInfo();
		
		List<Attribute> attributes = importItem.getAttributes(Attribute.ATTACHMENT);
		boolean attachmentListWasEmpty = attributes.isEmpty();
		int originalAttachmentListSize = attributes.size();
		
		Iterator<Attribute> iter = attributes.iterator();
		while (iter.hasNext()) {
			Attribute attr = iter.next();
			// Blank values are dropped without querying the store, because the check
			// short-circuits.
			if (StringUtils.isBlank(attr.getValue()) || !resourcesStore.exists(attr.getValue())) {
				iter.remove();
				log.debug("Item #{}, el documento adjunto '{}' no existe en el resourcesStore {}", importId, attr.getValue(), resourcesStore);
			}
		}
		
		// Logged only when the item had attachments and none are left. Example: 3 attachments,
		// none in the store, logs 3.
		if (log.isDebugEnabled() && !attachmentListWasEmpty && attributes.isEmpty())
			log.debug("Item #{}, no quedan attachments y al principio existían {}", importId, originalAttachmentListSize);
		
		// The existing attachments are cleared first, so re-adding the survivors does not
		// duplicate them.
		importItem.removeAllAttributesByKey(Attribute.ATTACHMENT);
		
		for (Attribute attr : attributes) {
			importItem.addAttribute(attr);
		}
	}

	@Override
	public void onBeforeOpen() {
	}

	@Override
	public void onAfterClose() {
	}
	
	public void setResourcesStore(ResourcesStore resourcesStore) {
		this.resourcesStore = resourcesStore;
	}
}
