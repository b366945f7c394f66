/*
 * Persists catalogue items through the generic EntityServiceImpl and keeps derived data in step on
 * every save. A new item gets a creation date. A change of state to DELETED or EXPUNGED stamps the
 * matching date. Once the entity has an id, MARC control field 001 is made to hold that id, which
 * can cost a second save. Dependencies arrive by constructor, and afterPropertiesSet, run after
 * Spring sets up the bean, adds a rule to the related-entities registry that refuses deletion of
 * items that still have children.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.service.ItemOpacService;
import es.ralranor.dgpc.opac.service.ItemServiceException;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.ItemOpacDTOAssembler;
import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.RelatedEntitiesChecker;
import es.ralranor.service.RelatedEntitiesCheckerRegistry;
import es.ralranor.service.impl.EntityServiceImpl;
import es.ralranor.service.utils.TransactionManagement;

import java.util.Date;
import java.util.List;

import org.marc4j.marc.Record;
import org.marc4j.utils.MarcBuilder;
import org.elbetor.commons.domain.Item;
import org.elbetor.commons.domain.ItemStateType;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class ItemOpacServiceImpl extends EntityServiceImpl<Item, ItemOpacDTO>
    implements
    ItemOpacService,
    InitializingBean {

  /**
   * Tag of the MARC control field that receives the item id.
   */
  private static final String CONTROL_FIELD_TAG = "001";
  private final ItemRepository itemRepository;
  private final ItemOpacDTOAssembler itemOpacDTOAssembler;
  private final RelatedEntitiesCheckerRegistry<ItemOpacDTO> relatedEntitiesRegistry;
  private final RelatedEntitiesChecker<ItemOpacDTO> relatedEntitiesChecker;

  public ItemOpacServiceImpl(ItemRepository itemRepository,
                             ItemOpacDTOAssembler itemOpacDTOAssembler,
                             RelatedEntitiesCheckerRegistry<ItemOpacDTO> relatedEntitiesRegistry,
                             RelatedEntitiesChecker<ItemOpacDTO> relatedEntitiesChecker) {

    this.itemRepository = itemRepository;
    this.itemOpacDTOAssembler = itemOpacDTOAssembler;
    this.relatedEntitiesRegistry = relatedEntitiesRegistry;
    this.relatedEntitiesChecker = relatedEntitiesChecker;
  }

  @Override
  public Item getNewEntity() {
    return new Item();
  }

  @Override
  public ItemOpacDTO getItem(Integer itemId) {
    return getEntity(itemId);
  }

  @Override
  public ItemOpacDTO getEntity(Integer idEntity) {
    return super.getEntity(idEntity);
  }

  @Override
  public List<ItemOpacDTO> getEntities(String orderBy, boolean isAscending, int firstResult, int maxResults) {
    return super.getEntities(orderBy, isAscending, firstResult, maxResults);
  }

  /**
   * Runs in a required transaction and asserts that it is active. The order matters: dates are
   * synced before the first save so they are persisted with it, and the control field can only be
   * synced afterwards, once a new item has received its id.
   */
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public ItemOpacDTO saveEntity(ItemOpacDTO entityDTO) {
    TransactionManagement.assertTransactionIsActive();

    // A null id marks a new item, so the creation date is set only on the first save.
    if ( entityDTO.getIdEntity() == null ) {
      entityDTO.setCreationDate( new Date() );
    }

    ItemOpacDTO saveEntity = syncDateByState( entityDTO );
    saveEntity =  super.saveEntity(saveEntity);
    saveEntity = syncControlField(saveEntity);
    return saveEntity;
  }

  @Override
  public void checkDeletableEntity(ItemOpacDTO item) {
    if(null == item) {
      throw new IllegalArgumentException("item parameter can't be null");
    }
    relatedEntitiesChecker.checkIfEntityCanBeDeleted(item);
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    // The rule reads the child count for the item's id, and any count above zero throws
    // ITEM_SERVICE_ITEM_NOT_DELETABLE_BECAUSE_HAS_CHILDREN. For example, an item with 3 children
    // cannot be deleted, while a count of 0 passes silently.
    relatedEntitiesRegistry.add((item) -> {
      Integer idItem = item.getIdEntity();
      int countChildren = itemRepository.countChildren(idItem);
      if(countChildren > 0) {
        throw new ItemServiceException(
            ItemServiceException.Cause.ITEM_SERVICE_ITEM_NOT_DELETABLE_BECAUSE_HAS_CHILDREN,
            idItem);
      }
    });
  }

  private ItemOpacDTO syncControlField(ItemOpacDTO saveEntity) {

    ItemOpacDTO itemOpacDTO = saveEntity;
    // Nothing is done when the item still has no id or when 001 already equals the id. Otherwise
    // the record is rebuilt and saved again. Example: id 42 with control number "00042" fails the
    // string comparison, so 001 is set to "42" and a second save follows.
    if(null == itemOpacDTO.getIdEntity() || existControlField001( itemOpacDTO ) ) {
      return saveEntity;
    }

    itemOpacDTO.setMarcRecord(addIdEntityToControlField(itemOpacDTO));
    saveEntity = super.saveEntity(itemOpacDTO);
    return saveEntity;
  }

  // True when the MARC control field 001 already holds the entity id
  private boolean existControlField001(ItemOpacDTO dto) {
    // The check is exact string equality with the decimal id, so a padded or absent control number
    // counts as not matching. The DTO must carry a MARC record.
    String controlNumber = dto.getMarcRecord().getControlNumber();
    return ((null != controlNumber) && controlNumber.equals(dto.getIdEntity().toString()));
  }

  private ItemOpacDTO syncDateByState(ItemOpacDTO entityDTO) {

    ItemOpacDTO currentItemDTO = entityDTO;

    // For an existing item, the stored copy is reloaded to compare states. A new item is compared
    // with itself, and stateHasChanged treats that as a change.
    if ( entityDTO.getIdEntity() != null ) {
      currentItemDTO = super.getEntity( entityDTO.getIdEntity() );
    }

    if ( stateHasChanged( currentItemDTO,entityDTO )) {

      // Only the DELETED and EXPUNGED keys stamp a date, compared by state key. Any other state
      // leaves both dates untouched.
      if ( entityDTO.getState().getKey().equals( ItemStateType.DELETED.getKey() ) ) {
        entityDTO.setDeletedDate( new Date() );
      }
      else if ( entityDTO.getState().getKey().equals( ItemStateType.EXPUNGED.getKey() ) ){
        entityDTO.setExpurgedDate( new Date() );
      }
    }

    return entityDTO;
  }

  private boolean stateHasChanged(ItemOpacDTO currentItemDTO, ItemOpacDTO newItemDTO) {

    // No stored copy or no id means the item is new, so its first state counts as a change. For a
    // stored item whose stored state is null, no change is reported even when a state is now
    // given.
    if ( currentItemDTO == null || currentItemDTO.getIdEntity() == null ) {
      return true;
    }
    return  (currentItemDTO.getState() != null && !currentItemDTO.getState().equals( newItemDTO.getState() ));
  }

  private Record addIdEntityToControlField(ItemOpacDTO itemOpacDTO) {

    Record record = itemOpacDTO.getMarcRecord();

    Integer idEntity = itemOpacDTO.getIdEntity();
    // Builds a record from the existing one, with a 001 control field holding the decimal id; for
    // example, 42 becomes "42".
    MarcBuilder marcBuilder = MarcBuilder.get().
        record(record).
        newControlField(CONTROL_FIELD_TAG, Integer.toString(idEntity));
    return marcBuilder.build();
  }


  @Override
  public IEntityRepository<Item> getRepository() {
    return itemRepository;
  }

  @Override
  public Item mergeDTO(Item entity, ItemOpacDTO dto) {
    return itemOpacDTOAssembler.mergeDTO(entity, dto);
  }

  @Override
  public ItemOpacDTO toDTO(Item entity) {
    return itemOpacDTOAssembler.toDTO(entity);
  }
}
