package es.ralranor.dgpc.desar.service.impl.index;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.desar.repository.ItemRepository;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchIndexer;
import es.ralranor.service.events.PostDeleteEntityEvent;
import es.ralranor.service.events.PostInsertEntityEvent;
import es.ralranor.service.events.PostUpdateEntityEvent;

import java.util.Collections;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/**
 * Indexa cada descripción que se guarda (alta o cambio de un {@link ItemDTO}): durante un proceso por
 * lotes la deja en el buffer, que se indexa cuando terminan todos; fuera de ellos, se indexa en la
 * transacción en curso. Una descripción que se borra sale del índice.
 */
@Component
public class ItemUpdateIndexer implements ApplicationListener<ApplicationEvent> {

	private final ItemsIndexer itemsIndexer;

	private final ItemRepository itemRepository;

	private final SearchIndexer searchIndexer;

	public ItemUpdateIndexer(ItemsIndexer itemsIndexer, ItemRepository itemRepository, SearchIndexer searchIndexer) {
		this.itemsIndexer = itemsIndexer;
		this.itemRepository = itemRepository;
		this.searchIndexer = searchIndexer;
	}

	@Override
	public void onApplicationEvent(ApplicationEvent event) {
		// Every application event reaches this listener. Only insert, update and delete events
		// whose source is an ItemDTO are handled; all others are ignored.
		if ((event instanceof PostInsertEntityEvent || event instanceof PostUpdateEntityEvent)
				&& event.getSource() instanceof ItemDTO) {
			// The item is reloaded by id so that what gets indexed is what is stored, not the DTO
			// in the event.
			ItemEdit itemEdit = itemRepository.findById(((ItemDTO) event.getSource()).getIdEntity());
			// Nothing has to run once this single item is indexed.
			itemsIndexer.indexItems(Collections.singletonList(itemEdit), () -> {
			});
		} else if (event instanceof PostDeleteEntityEvent && event.getSource() instanceof ItemDTO) {
			// After a delete, only the id is used, because the item can no longer be loaded.
			searchIndexer.indexRemoveItem(((ItemDTO) event.getSource()).getIdEntity());
		}
	}
}
