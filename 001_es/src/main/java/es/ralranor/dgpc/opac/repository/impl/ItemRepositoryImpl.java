/*
 * Persists and deletes Item entities through a hierarchical base repository whose parent link is
 * the parent property, and notifies an ItemPublisher around those writes. Saving publishes an
 * after-persist event once the item is stored, and deleting publishes a before-delete event while
 * the item still exists.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.repository.publisher.ItemPublisher;
import es.ralranor.repository.impl.BaseHierarchicalRepositorySpringImpl;

import org.elbetor.commons.domain.Item;

public class ItemRepositoryImpl 
		extends BaseHierarchicalRepositorySpringImpl<Item> 
		implements ItemRepository {
	/**
	 * Injected through setItemPublisher; it must be set before persist or delete is called.
	 */
	private ItemPublisher itemPublisher;
	
	@Override
	public Class<Item> getPersistedClass() {
		return Item.class;
	}
	
	@Override
	public String getDefaultOrderBy() {
		return "idItem";
	}
	
	@Override
	public String getParentProperty() {
		return "parent";
	}
	
	@Override
	public void persist(Item transientInstance){
		persistItem(transientInstance);
		itemPublisher.publishAfterPersistEvent(transientInstance);
	}

	private void persistItem(Item transientInstance) {
		// Checked before saving, because saving a new item assigns its id; a new item saved under a
		// given id (kept from its source) has no path yet either.
		boolean isNewEntity = (transientInstance.getIdItem() == null || transientInstance.getPath() == null);
		super.persist(transientInstance);
		if (isNewEntity) {
			// The path is computed only after the first save and is written by the second save.
			transientInstance.updatePath();
			super.persist(transientInstance);
		}
	}
	
	@Override
	public void delete(Item persistentInstance){
		itemPublisher.publishBeforeDeleteEvent(persistentInstance);
		super.delete(persistentInstance);
	}

	@Override
	public Item findById(Integer id) {
		return findEntityById(id);
	}
	
	public void setItemPublisher(ItemPublisher itemPublisher) {
		this.itemPublisher = itemPublisher;
	}

}
