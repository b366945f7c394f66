/*
 * Converts archival Item entities to ItemOpacDTO and merges DTO edits back into entities. toDTO
 * copies the scalars and turns the archive, description level, parent and attachments into DTOs
 * through the injected assemblers. mergeDTO overwrites the scalars, then resolves each relation by
 * id through its repository, throwing ServiceException when a referenced row is missing and
 * clearing a relation whose DTO is null. It then derives title and signature from the MARC record
 * via ISADItemFactory and finally reconciles attachments, linking added ones back to the item.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.repository.ArchiveRepository;
import es.ralranor.dgpc.opac.repository.AttachmentRepository;
import es.ralranor.dgpc.opac.repository.DescriptionLevelRepository;
import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.ServiceException;
import es.ralranor.service.dto.assembler.AssemblerUtils;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;
import es.ralranor.utils.Strings;

import org.marc4j.marc.Record;
import org.elbetor.commons.domain.Archive;
import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.domain.DescriptionLevel;
import org.elbetor.commons.domain.Item;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;

/**
 * Assembler para instancias de {@link ItemOpacDTO}.
 * 
 */
public class ItemOpacDTOAssembler extends BaseDTOAssembler<Item, ItemOpacDTO> {

    /**
     * Converts the parent item to the SchemaTableDTO stored as the DTO's superior level.
     */
    private final SchemaTableDTOAssembler schemaTableDTOAssembler;

    private final ArchiveDTOAssembler archiveAssembler;

    private final DescriptionLevelDTOAssembler desclevelAssembler;

    private final AttachmentDTOAssembler attachmentDTOAssembler;

    private final ArchiveRepository archiveRepository;

    private final ItemRepository itemRepository;

    private final AttachmentRepository attachmentRepository;

    private final DescriptionLevelRepository descriptionLevelRepository;
    
    private final ISADItemFactory isadItemFactory;

    /**
     * All collaborators come in through the constructor and are kept in final fields, so an
     * instance is fully wired once built.
     */
    public ItemOpacDTOAssembler(SchemaTableDTOAssembler schemaTableDTOAssembler, ArchiveDTOAssembler archiveAssembler,
          DescriptionLevelDTOAssembler desclevelAssembler, AttachmentDTOAssembler attachmentDTOAssembler,
          ArchiveRepository archiveRepository, ItemRepository itemRepository,
          AttachmentRepository attachmentRepository, DescriptionLevelRepository descriptionLevelRepository, ISADItemFactory isadItemFactory) {
        this.schemaTableDTOAssembler = schemaTableDTOAssembler;
        this.archiveAssembler = archiveAssembler;
        this.desclevelAssembler = desclevelAssembler;
        this.attachmentDTOAssembler = attachmentDTOAssembler;
        this.archiveRepository = archiveRepository;
        this.itemRepository = itemRepository;
        this.attachmentRepository = attachmentRepository;
        this.descriptionLevelRepository = descriptionLevelRepository;
        this.isadItemFactory = isadItemFactory;
    }

    @Override
    public ItemOpacDTO toDTO(Item item) {
        // A null item yields a null DTO rather than an exception.
        if (item == null) {
            return null;
        }
        ItemOpacDTO itemOpacDTO = new ItemOpacDTO();
        itemOpacDTO.setIdEntity(item.getIdItem());
        itemOpacDTO.setState(item.getState());
        itemOpacDTO.setVisibility(item.getVisibility());
        // The entity's timestamp is exposed as the DTO's lastModified.
        itemOpacDTO.setLastModified(item.getTimestamp());

        itemOpacDTO.setRecordCenter(item.getRecordCenter());
        itemOpacDTO.setCreationDate(item.getCreationDate());
        itemOpacDTO.setExpurgedDate(item.getExpurgedDate());
        itemOpacDTO.setDeletedDate(item.getDeletedDate());
        if (item.getArchive() != null) {
            itemOpacDTO.setArchive(this.archiveAssembler.toDTO(item.getArchive()));
        }
        if (item.getDescriptionLevel() != null) {
            itemOpacDTO.setDescriptionLevel(this.desclevelAssembler.toDTO(item.getDescriptionLevel()));
        }
        // Title and signature are not copied to the DTO; mergeDTO rebuilds them from this record.
        if (item.getMarcRecord() != null) {
            itemOpacDTO.setMarcRecord(item.getMarcRecord());
        }
        if (null != item.getParent()) {
            itemOpacDTO.setSuperiorLevel(this.schemaTableDTOAssembler.toDTO(item.getParent()));
        }
        // Attachments always go through toDTOList, whatever the entity's list holds.
        itemOpacDTO.setAttachments(this.attachmentDTOAssembler.toDTOList(item.getAttachments()));
        return itemOpacDTO;
    }

    /**
     * Updates the given entity, or builds a new one when item is null. Every field handled here is
     * overwritten, so a null in the DTO clears the matching entity value.
     */
    public Item mergeDTO(Item item, ItemOpacDTO itemOpacDTO) {
        if (item == null) {
            item = new Item();
        }

        item.setIdItem(itemOpacDTO.getIdEntity());
        item.setIdItem(itemOpacDTO.getIdEntity());
        item.setState(itemOpacDTO.getState());
        item.setVisibility(itemOpacDTO.getVisibility());
        item.setRecordCenter(itemOpacDTO.getRecordCenter());
        item.setCreationDate(itemOpacDTO.getCreationDate());
        item.setExpurgedDate(itemOpacDTO.getExpurgedDate());
        item.setDeletedDate(itemOpacDTO.getDeletedDate());

        // Relation mapping
        ArchiveDTO archiveDTO = itemOpacDTO.getArchive();
        // The archive is loaded by id rather than built from the DTO, so only existing archives
        // can be linked. An unknown id raises ServiceException with that id, and the scalar fields
        // set above stay changed on the entity.
        if (archiveDTO != null) {
            Integer idArchive = archiveDTO.getIdArchive();
            Archive archive = this.archiveRepository.findById(idArchive);
            if (null == archive) {
                throw new ServiceException("ItemDTOAssembler.archiveNotExist", idArchive);
            }
            item.setArchive(archive);
        } else {
            item.setArchive(null);
        }

        DescriptionLevelDTO descriptionLevelDTO = itemOpacDTO.getDescriptionLevel();
        // Same lookup rule as the archive: an unknown id throws, and a null DTO clears the
        // description level.
        if (descriptionLevelDTO != null) {
            Integer idDescriptionLevel = descriptionLevelDTO.getIdDescriptionLevel();
            DescriptionLevel descriptionLevel = this.descriptionLevelRepository.findById(idDescriptionLevel);
            if (null == descriptionLevel) {
                throw new ServiceException("ItemDTOAssembler.descriptionLevelNotExist", idDescriptionLevel);
            }
            item.setDescriptionLevel(descriptionLevel);
        } else {
            item.setDescriptionLevel(null);
        }

        SchemaTableDTO schemaTableDTO = itemOpacDTO.getSuperiorLevel();
        if (schemaTableDTO != null) {
            // The parent is referenced by the DTO's idItem and loaded with findEntityById.
            Integer idParentItem = schemaTableDTO.getIdItem();
            Item parentItem = this.itemRepository.findEntityById(idParentItem);
            if (null == parentItem) {
                // Unlike the archive and description-level cases, the message argument here is the
                // whole SchemaTableDTO rather than the id.
                throw new ServiceException("ItemDTOAssembler.parentItemNotExist", schemaTableDTO);
            }
            // Rejects the parent when parentItem.isDescendant(item) is true, so the item cannot be
            // hung under one of its own descendants. The check runs before setParent, so the
            // current parent is kept when it throws.
            if (parentItem.isDescendant(item)) {
                throw new ServiceException("ItemDTOAssembler.parentItemIsDescendant", schemaTableDTO);
            }

            item.setParent(parentItem);
        } else {
            item.setParent(null);
        }

        Record marcRecord = itemOpacDTO.getMarcRecord();
        if (marcRecord != null) {
            item.setMarcRecord(marcRecord);
            // Title and reference code are read from an ISADItem built from the record, so they
            // follow the stored MARC content rather than any DTO field.
            ISADItem isadItem = isadItemFactory.build(marcRecord);
            // Values that Strings.isEmpty reports as empty are stored as null; other values pass
            // through unchanged.
            item.setTitle(nullIfEmpty(isadItem.getTitle()));
            item.setSignature(nullIfEmpty(isadItem.getReferenceCode()));

        } else {
            // Without a record, title and signature are cleared as well, because they come only
            // from it.
            item.setMarcRecord(null);
            item.setTitle(null);
            item.setSignature(null);
        }

        // Attachments are reconciled last, after the relations above are set on the same entity.
        mergeAttachments(itemOpacDTO, item);
        return item;
    }

    private String nullIfEmpty(String value) {
        return (Strings.isEmpty(value)) ? null : value;
    }

    /**
     * Reconciles the entity's attachments with the DTO's through
     * AssemblerUtils.mergeBidirectionalCollection, which also receives attachmentRepository. Each
     * pair is merged by AttachmentDTOAssembler.mergeDTO, and every added attachment is pointed at
     * this item. item is final because the anonymous listener captures it.
     */
    public void mergeAttachments(ItemOpacDTO itemDTO, final Item item) {
        AssemblerUtils.mergeBidirectionalCollection(item.getAttachments(), itemDTO.getAttachments(),
              attachmentRepository, new AssemblerUtils.IToEntityMerger<Attachment, AttachmentDTO>() {

                  @Override
                  public Attachment merge(Attachment attachment, AttachmentDTO dto) {
                      return ItemOpacDTOAssembler.this.attachmentDTOAssembler.mergeDTO(attachment, dto);
                  }

              }, new AssemblerUtils.Listener<Attachment>() {

                  @Override
                  public void added(Attachment attachment) {
                      attachment.setItem(item);
                  }

                  @Override
                  public void removed(Attachment entity) {
                  }
              });
    }
}
