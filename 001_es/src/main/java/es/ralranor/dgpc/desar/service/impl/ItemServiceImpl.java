/*
 * Keeps item records in two stores in step and runs the bulk jobs over them. Saving writes the
 * OPAC item first and copies its id onto the DESAR DTO before the base class persists it. Deleting
 * runs in the reverse order. Reads go through the DESAR repository and the DTO assembler. Indexing
 * and marking as deleted run outside any transaction and walk items in batches through
 * ItemsIterator, and purging is handed to an injected ItemServicePurgeItems. Validation adds a
 * duplicate-signature check, driven by settings, that counts other items with the same reference
 * code, optionally limited to one ancestor at a configured description level.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.domain.ItemEdit;
import es.ralranor.dgpc.desar.repository.ItemRepository;
import es.ralranor.dgpc.desar.service.ItemEditServiceException;
import es.ralranor.dgpc.desar.service.ItemHierarchyService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.dto.assembler.ItemDTOAssembler;
import es.ralranor.dgpc.desar.service.impl.index.ItemsIndexer;
import es.ralranor.dgpc.desar.service.impl.iterator.ItemsIterator;
import es.ralranor.dgpc.desar.service.impl.iterator.IterateReadOnlySearchResultsCallback;
import es.ralranor.dgpc.opac.sengine.SearchEngine;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermCondition;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemOpacService;
import es.ralranor.dgpc.opac.service.ReferenceCodeBuilderItemAdaptor;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.IEntityService;
import es.ralranor.service.IMassiveService;
import es.ralranor.service.impl.MassiveServiceImpl;
import es.ralranor.service.utils.TransactionManagement;
import es.ralranor.utils.Args;
import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.elbetor.commons.domain.Item;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.workstatus.listener.WorkListenerUpdateProgress;
import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.core.settings.NUBASettingProperty;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * By default each method joins or opens a read-only transaction. Write methods override this with
 * a writable REQUIRED transaction, and the bulk methods use NEVER, so they fail if a transaction
 * is already active when they are called.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ItemServiceImpl extends MassiveServiceImpl<ItemEdit, ItemDTO> implements ItemService {

    private static final Logger log = LoggerFactory.getLogger(ItemServiceImpl.class);

    @Autowired
    private ItemDTOAssembler itemDTOAssembler;
    @Autowired
    private ItemRepository itemEditRepository;
    /**
     * A second ItemRepository from the OPAC package. It is used only to list children, while
     * itemEditRepository serves every other DESAR lookup and persist.
     */
    @Autowired
    private es.ralranor.dgpc.opac.repository.ItemRepository itemRepository;
    @Autowired
    private SearchEngine searchEngine;
    @Autowired
    private ItemsIterator itemsIterator;
    @Autowired
    private ItemsIndexer itemsIndexer;
    @Autowired
    private SearchService searchService;
    @Autowired
    private ReferenceCodeBuilderItemAdaptor referenceCodeBuilderItemAdaptor;
    @Autowired
    private NubaSetting nubaSetting;
    @Autowired
    private ItemServicePurgeItems itemServicePurgeItems;

    @Autowired
    private ItemHierarchyService itemHierarchyService;

    @Autowired
    private ItemOpacService itemOpacService;

    @Override
    public ItemDTO getItem(Integer idItem) {
        // Requires a non-null id and an active transaction. The repository result goes straight to
        // the assembler, so the outcome for an unknown id depends on how the assembler handles
        // null.
        Args.requireNonNull(idItem, "idItem");
        TransactionManagement.assertTransactionIsActive();

        ItemEdit itemEdit = itemEditRepository.findEntityById(idItem);
        return itemDTOAssembler.toDTO(itemEdit);
    }

    @Override
    public ItemDTO getEntity(Integer idEntity) {
        return this.getItem(idEntity);
    }

    @Override
    public List<ItemDTO> getEntities(String orderBy, boolean isAscending, int firstResult, int maxResults) {
        return super.getEntities(orderBy, isAscending, firstResult, maxResults);
    }

    public List<ItemDTO> getItemsList(List<Integer> listIds) {
        Args.requireNonNull(listIds, "list of ids");
        Assert.require(!listIds.isEmpty(), "empty list of ids");

        List<ItemEdit> itemEditList = itemEditRepository.findByIds(listIds);
        return itemDTOAssembler.toDTO(itemEditList);
    }

    /**
     * Unlike getItem, this neither checks the id nor asserts a transaction. It returns null when
     * no entity matches, and otherwise the path of the underlying Item.
     */
    public String getItemPath(Integer idItem) {
        ItemEdit itemEdit = itemEditRepository.findEntityById(idItem);
        return itemEdit == null ? null : itemEdit.getItem().getPath();
    }

    @Override
    public ItemEdit getNewEntity() {
        return new ItemEdit();
    }

    public ItemDTO getItemByOriginalId(String original, String originalId) {
        // Looks the entity up by the pair of original and originalId values rather than by the
        // numeric key.
        ItemEdit itemEdit = itemEditRepository.findByOriginalId(original, originalId);
        return itemDTOAssembler.toDTO(itemEdit);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public ItemDTO saveEntity(ItemDTO entityDTO) {
        // The OPAC save must come first because it supplies the id the DESAR record is stored
        // under. Both saves run inside the same REQUIRED transaction.
        Args.requireNonNull(entityDTO, "entityDTO");
        TransactionManagement.assertTransactionIsActive();
        // hibernate OPAC
        ItemOpacDTO itemOpacDTO = (ItemOpacDTO) this.itemOpacService.saveEntity(entityDTO.getItemOpac());
        // hibernate DESAR
        entityDTO.setIdEntity(itemOpacDTO.getIdEntity());
        return (ItemDTO) super.saveEntity(entityDTO);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void deleteEntity(ItemDTO dto) {
        // DESAR is deleted before OPAC, the reverse of saveEntity, so the record that shares the
        // OPAC id is gone before the OPAC record is removed. Both deletes share one transaction.
        Args.requireNonNull(dto, "dto");
        TransactionManagement.assertTransactionIsActive();
        //hibernate desar
        super.deleteEntity(dto);
        // hibernate opac
        this.itemOpacService.deleteEntity(dto.getItemOpac());
    }

    @Override
    public ItemRepository getRepository() {
        return itemEditRepository;
    }

    @Override
    public ItemEdit mergeDTO(ItemEdit entity, ItemDTO dto) {
        return itemDTOAssembler.mergeDTO(entity, dto);
    }

    @Override
    public ItemDTO toDTO(ItemEdit entity) {
        return itemDTOAssembler.toDTO(entity);
    }

    public List<ItemDTO> toDTOList(Collection<ItemEdit> entities) {
        return itemDTOAssembler.toDTOList(entities);
    }

    /**
     * Applies the modifications to the given items within the current transaction.
     *
     * @param itemDTOS items to modify
     * @param objectModifications changes to apply
     * @param updateProgress incremented after each persisted item
     */
    @Transactional(propagation=Propagation.REQUIRED)
    public void saveModifications(List<ItemDTO> itemDTOS, List<ObjectModification<ItemDTO>> objectModifications, final UpdateProgress updateProgress) {
        TransactionManagement.assertTransactionIsActive();
        // Wraps the list in an iterator and passes the base class a listener with three hooks. It
        // may unresolve the item hierarchy before each update, it logs after each update, and it
        // advances the shared progress counter after each persist.
        saveModifications(itemDTOS.iterator(), objectModifications, new IMassiveService.IMassiveListener<ItemDTO>() {

            @Override
            public boolean onBeforeUpdate(ItemDTO item) {
                // is item hierarchy resolver enabled
                if (nubaSetting.getValueAsBoolean(NUBASettingProperty.IS_ITEM_HIERARCHY_RESOLVER_ENABLED)) {
                    log.debug("Unresolving item#{}", item.getIdEntity());
                    itemHierarchyService.unresolve(item);
                }

                // Both update hooks return isCancelled, which is hard-wired to false.
                return isCancelled();
            }

            @Override
            public boolean onAfterUpdate(ItemDTO item) {
                log.debug("modifiedEntity #{}", item.getIdEntity());
                return isCancelled();
            }

            @Override
            public void onAfterPersist(ItemDTO item) {
                updateProgress.increment();
            }

            private boolean isCancelled() {
                return false;
            }
        });
    }

    public boolean isThereItemWithForm(Integer idForm) {
        return this.itemEditRepository.isThereItemWithForm(idForm);
    }

    @Override
    @Transactional(propagation = Propagation.NEVER, readOnly = true)
    public void indexItems(List<SearchTerm> terms, WorkInProgressListener workListener) {
        // Starts from the first result. The overload below allows a later offset, for example to
        // resume a run.
        indexItems(terms, 0, workListener);
    }

    /**
     * Indexes the items matching the terms, or all items when no terms are given.
     *
     * @param terms terms to filter indexing
     * @param firstResult starting position
     * @param workListener progress listener
     */
    @Transactional(propagation = Propagation.NEVER, readOnly = true)
    public void indexItems(final List<SearchTerm> terms, int firstResult, WorkInProgressListener workListener) {
        // Indexing must run outside any transaction, which matches the NEVER propagation on this
        // method.
        TransactionManagement.assertNoTransactionIsActive();

        if (log.isInfoEnabled()) {
            log.info("indexItems() - start terms: {}", terms);
        }

        int itemsIndexed;
        // A null or empty term list means every item is indexed. Otherwise only the items the
        // search engine matches are indexed.
        if (areEmpty(terms)) {
            itemsIndexed = indexItemsAll(firstResult, workListener);
        } else {
            itemsIndexed = indexItemsByQuery(terms, firstResult, workListener);
        }

        if (log.isInfoEnabled()) {
            log.info("indexItems() - end - Indexed {} items", itemsIndexed);
        }
    }

    private boolean areEmpty(List<SearchTerm> terms) {
        return terms == null || terms.isEmpty();
    }

    private int indexItemsAll(int firstResult, WorkInProgressListener workListener) {
        // The progress total is the number of items left after the offset. For example, countAll
        // 1000 with firstResult 200 gives 800. An offset past the end, such as 1200, gives -200,
        // which Math.max clamps to 0.
        int itemsToBeIndexed = Math.max(this.itemEditRepository.countAll() - firstResult, 0);
        final UpdateProgress updateProgress = new WorkListenerUpdateProgress(itemsToBeIndexed, workListener);

        // The iterator hands batches of entities to the indexer, and the count it returns is what
        // indexItems logs.
        return itemsIterator.iterate(firstResult, items -> itemsIndexer.indexItems(items, updateProgress));
    }

    private int indexItemsByQuery(List<SearchTerm> terms, int firstResult, WorkInProgressListener workListener) {
        // Same remaining-count calculation as indexItemsAll, but the total comes from the search
        // count for the terms, so progress matches the filtered set.
        int itemsToBeIndexed = Math.max(this.searchEngine.countSearch(terms) - firstResult, 0);
        final UpdateProgress updateProgress = new WorkListenerUpdateProgress(itemsToBeIndexed, workListener);

        // The search-results callback lets the indexer work from SearchResult rows.
        return itemsIterator.iterate(terms, firstResult, new IterateReadOnlySearchResultsCallback() {
            @Override
            public void readedSearchResults(List<SearchResult> searchResults) {
                itemsIndexer.indexSearchResults(searchResults, updateProgress);
            }
        });
    }

    /**
     * Purges the items matching the terms.
     *
     * @param terms terms to filter the items to purge
     * @param firstResult
     * @param workListener progress listener
     */
    @Transactional(propagation = Propagation.NEVER, readOnly = true)
    public void removeItemsMarkedAsDeleted(List<SearchTerm> terms, int firstResult, WorkInProgressListener workListener) {
        if (log.isInfoEnabled()) {
            log.info("removeItemsMarkedAsDeleted() - start terms: {}", terms);
        }

        // The whole purge, including its progress reporting, is done by the injected
        // ItemServicePurgeItems, which receives only the terms and the listener.
        int itemsDeleted = this.itemServicePurgeItems.purgeItems(terms, workListener);

        if (log.isInfoEnabled()) {
            log.info("removeItemsMarkedAsDeleted() - end - Deleted {} items", itemsDeleted);
        }
    }

    @Transactional(propagation = Propagation.NEVER, readOnly = true)
    public long markAsDeletedItemsImportedBefore(String originId, Date dateOfImport) {
        // Every matching entity is set to DELETED and persisted, even if it already was. The
        // deleted date is only filled in when missing, so an earlier deletion date is kept. The
        // returned long is the count reported by the iterator.
        return this.itemsIterator.iterateItemsImportedBefore(originId, dateOfImport, (entities) -> {
            for (ItemEdit itemEdit : entities) {
                itemEdit.getItem().setState(ItemStateType.DELETED);
                if (itemEdit.getItem().getDeletedDate() == null) {
                    itemEdit.getItem().setDeletedDate(new Date());
                }
                if (log.isDebugEnabled()) {
                    log.debug("Item #{}, changing state to {}", itemEdit.getIdItem(), itemEdit.getItem().getState());
                }
                this.itemEditRepository.persist(itemEdit);
            }
        });
    }

    @Transactional(propagation = Propagation.NEVER, readOnly = true)
    public long markAsDeletedItems(Iterator<Integer> itemsToDelete) {
        // Unlike markAsDeletedItemsImportedBefore, persist is called only for items whose state
        // actually changes to DELETED. Items already in that state only get a missing deleted date
        // filled in on the loaded entity.
        return this.itemsIterator.iterate(itemsToDelete, (entities) -> {
            for (ItemEdit itemEdit : entities) {
                if (itemEdit.getItem().getDeletedDate() == null) {
                    itemEdit.getItem().setDeletedDate(new Date());
                }
                if (!itemEdit.getItem().getState().equals(ItemStateType.DELETED)) {
                    itemEdit.getItem().setState(ItemStateType.DELETED);
                    if (log.isDebugEnabled()) {
                        log.debug("Item #{}, changing state to {}", itemEdit.getIdItem(), itemEdit.getItem().getState());
                    }
                    this.itemEditRepository.persist(itemEdit);
                }
            }
        });
    }

    @Override
    public void validateEntity(ItemDTO entityDTO, IEntityService.ValidationMode validationMode) {

        // Base validation runs first, so the signature check only runs after it has returned
        // normally.
        super.validateEntity(entityDTO, validationMode);

        if (isCheckDuplicatedEntity(validationMode)) {
            checkSignature(entityDTO);
        }
    }

    private boolean isCheckDuplicatedEntity(IEntityService.ValidationMode validationMode) {
        // Outcome of the three rules: with the global setting off, the check never runs. With it
        // on, new entities are always checked, and edited ones only when the on-edit setting is
        // also on.
        if (!nubaSetting.getValueAsBoolean(DesarServiceProperty.DESAR_VALIDATE_DUPLICATE_SIGNATURE)) {
            return false;
        }

        if (validationMode == IEntityService.ValidationMode.NEW_ENTITY) {
            return true;
        }

        return nubaSetting.getValueAsBoolean(DesarServiceProperty.DESAR_VALIDATE_DUPLICATE_SIGNATURE_ON_EDIT);
    }

    private void checkSignature(ItemDTO entityDTO) {
        // The signature is the reference code built from the OPAC part of the DTO.
        String referenceCode = referenceCodeBuilderItemAdaptor.getReferenceCode(entityDTO.getItemOpac());

        // An item with no reference code cannot clash, so the check stops here without searching.
        if (Strings.isEmpty(referenceCode)) {
            log.debug("Empty signature: '{}' for item #{}", referenceCode, entityDTO.getIdEntity());
            return;
        }

        if (log.isDebugEnabled()) {
            log.debug("Checking signature: {} for item #{}", referenceCode, entityDTO.getIdEntity());
        }

        List<SearchTerm> terms = new ArrayList<>();
        // The reference code is wrapped in quotes before being used as the REFERENCE_CODE term.
        terms.add(SearchTermFactory.createSearchTerm(SearchTermType.REFERENCE_CODE, Strings.addQuotes(referenceCode)));

        Integer idEntity = entityDTO.getIdEntity();
        // An item that already has an id is excluded from the search, so on edit its own stored
        // record is not counted as a duplicate. A new item has no id, so no exclusion is added.
        if (idEntity != null) {
            terms.add(SearchTermFactory.createSearchTerm(SearchTermType.ITEM, idEntity.toString(), SearchTermCondition.NOT_CONTAINS));
        }

        String duplicateSignatureByLevel = nubaSetting.getValueAsString(DesarServiceProperty.DESAR_DUPLICATE_SIGNATURE_BY_LEVEL);
        // When a level is configured, the search is also narrowed to the ancestor path found at
        // that level. If no ancestor has that level, the search stays global.
        if (!Strings.isEmpty(duplicateSignatureByLevel)) {
            String ascentByDescriptionLevelPath = findAscentIdByDescriptionLevel(entityDTO, duplicateSignatureByLevel);
            if (null != ascentByDescriptionLevelPath) {
                terms.add(SearchTermFactory.createSearchTerm(SearchTermType.SCHEMA_TABLE, ascentByDescriptionLevelPath));
            }
        }

        if (log.isDebugEnabled()) {
            log.debug("Searching duplicated signatures: {} ", terms);
        }

        // Any match at all counts as a duplicate. The exception carries the reference code as its
        // argument.
        int countSearchItems = searchService.countSearchItems(terms);
        if (log.isDebugEnabled()) {
            log.debug("Found {} items with the same signature", countSearchItems);
        }
        if (countSearchItems > 0) {
            throw new ItemEditServiceException(ItemEditServiceException.Cause.ITEM_SERVICE_ANOTHER_ITEM_WITH_SAME_SIGNATURE, new Object[]{referenceCode});
        }
    }

    private String findAscentIdByDescriptionLevel(ItemDTO entityDTO, String duplicateSignatureByLevel) {
        // Walks up the hierarchy, one level per step. The item's own level is checked first, then
        // its direct superior. If neither matches, the superior is loaded with getItem and the
        // walk repeats from there. It returns the path of the first item whose description level
        // equals the setting, or null once an item has no superior. For example, with the setting
        // "S", an item at level A under a superior at level B causes the superior to be loaded,
        // and then its own superior is tested.
        if (duplicateSignatureByLevel.equals(entityDTO.getDescriptionLevel().getShortDesc())) {
            return entityDTO.getPath();
        }
        SchemaTableDTO superiorLevel = entityDTO.getSuperiorLevel();
        if (superiorLevel == null) {
            return null;
        }
        Integer superiorLevelIdItem = superiorLevel.getIdItem();
        if (duplicateSignatureByLevel.equals(superiorLevel.getShortDescriptionLevel())) {
            return superiorLevel.getPath();
        }
        // Each further step runs getItem, which needs an active transaction, and costs one
        // repository lookup per level climbed.
        return findAscentIdByDescriptionLevel(getItem(superiorLevelIdItem), duplicateSignatureByLevel);
    }

    @Override
    public List<ItemDTO> getChildren(Integer idParent, int firstResult, int maxResults) {
        // The children page comes from the OPAC repository. Each child is then loaded one by one
        // from the DESAR repository by id and converted, keeping the order of the page.
        List<Item> children = this.itemRepository.findChildren(idParent, firstResult, maxResults);
        final List<ItemDTO> childrenDTO = new LinkedList<>();
        for (Item child : children) {
            childrenDTO.add(this.toDTO(itemEditRepository.findEntityById(child.getIdItem())));
        }
        return childrenDTO;
    }

    /**
     * Hook for the purge used by removeItemsMarkedAsDeleted. It receives the terms and the
     * progress listener and returns the number of items purged.
     */
    public interface ItemServicePurgeItems {

        int purgeItems(List<SearchTerm> terms, WorkInProgressListener workListener);
    }

}
