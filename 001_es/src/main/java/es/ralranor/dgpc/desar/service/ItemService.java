/*
 * Service for ItemDTO that combines single-entity and massive operations. Items can be fetched by
 * id, by a list of ids, or by origin plus original id, and children can be fetched page by page.
 * saveModifications pairs a list of original items with a list of modifications and reports
 * progress. Items that match SearchTerm filters can be indexed or removed while a
 * WorkInProgressListener is notified. The two mark methods return long counts.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.service.IEntityService;
import es.ralranor.service.IMassiveService;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

public interface ItemService extends IEntityService<ItemDTO>, IMassiveService<ItemDTO> {

	public ItemDTO getItem(Integer idItem);

	public List<ItemDTO> getItemsList(List<Integer> idItems);

	public String getItemPath(Integer idItem);

	public ItemDTO getItemByOriginalId(String origin, String originalId);
        
        /**
         * Guarda las modificaciones realizadas sobre una lista de items.
         */
        public void saveModifications(List<ItemDTO> originalitems, List<ObjectModification<ItemDTO>> modifications, UpdateProgress progress); 

        @Deprecated
        public boolean isThereItemWithForm(Integer idForm);
        
        /**
         * idxFirst is the offset of the first child and maxResults is the page size.
         */
        public List<ItemDTO> getChildren(Integer idItem, int idxFirst, int maxResults);

    public void indexItems(List<SearchTerm> terms, WorkInProgressListener listener);

    /**
     * This overload also takes fetchSize, the number of rows read per fetch.
     */
    public void indexItems(List<SearchTerm> terms, int fetchSize, WorkInProgressListener listener);

    public void removeItemsMarkedAsDeleted(List<SearchTerm> filterTerms, int desarRemoveMarkDeletedBlockSize, WorkInProgressListener listener); 

    public long markAsDeletedItemsImportedBefore(String origin, Date lastImportedDateBeforeToDelete); 

    public long markAsDeletedItems(Iterator<Integer> items); 

}
