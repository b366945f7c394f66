package es.ralranor.dgpc.desar.service.security;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.security.MarcRecordFilter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filters permitted data on {@link ItemDTO}
 */
public abstract class ItemServiceItemDTOFilter extends MarcRecordFilter {

    private static final Logger log = LoggerFactory.getLogger(ItemServiceItemDTOFilter.class);

    /**
     * Filters the marc record of each ItemDTO in the list depending on current user permissions
     * @param items List of {@link ItemDTO} to be filtered
     * @return the modified param
     */
    protected List<ItemDTO> modify(List<ItemDTO> items) {
        // A null list throws NullPointerException here only when debug logging is on, and in the
        // loop below otherwise.
        if (log.isDebugEnabled()) {
            log.debug("Filtering List<Item> {} items", items.size());
        }
        for (ItemDTO item : items) {
            // Each item's marc record is changed in place, and the same list is returned.
            this.modify(item.getMarcRecord());
        }
        return items;
    }
}
