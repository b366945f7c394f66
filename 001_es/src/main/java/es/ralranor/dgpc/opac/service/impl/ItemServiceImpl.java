/*
 * Read-only lookups over a single catalogue item by id, plus factories for search-result
 * iterators. Each lookup first fetches the item through internalGetIdItem, which logs a warning
 * when no item matches. The public methods then return null or an empty list instead of throwing.
 * getSchemaTable also trims its result according to the configured top level. The iterator methods
 * wire the search service into a new iterator before initialising it.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.GroupedSearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.ArchiveDTOAssembler;
import es.ralranor.dgpc.opac.service.dto.assembler.SchemaTableDTOAssembler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.marc4j.marc.Record;
import org.elbetor.commons.domain.Archive;
import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.domain.Item;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ItemServiceImpl implements ItemService {

  private static final Logger log = LoggerFactory.getLogger(ItemServiceImpl.class);

  @Autowired
  @Qualifier("itemRepository")
  private ItemRepository itemRepository;

  @Autowired
  private ArchiveDTOAssembler archiveAssembler;

  @Autowired
  private SchemaTableDTOAssembler schemaTableDTOAssembler;

  @Autowired
  private SearchService searchService;

  @Autowired
  private OPACServiceSettings opacServiceSettings;

  @Override
  public List<String> getAttachments(Integer idItem) {
    Item item = internalGetIdItem(idItem);

    if(null == item) {
      return Collections.emptyList();
    }
    List<String> list = new ArrayList<>();
    // Produces one entry per attachment, holding that attachment's source string.
    for ( Attachment attachment : item.getAttachments() ) {
      list.add(attachment.getSource());
    }

    return list;
  }

  @Override
  public String getPath(Integer idItem) {
    Item item = internalGetIdItem(idItem);
    if (null == item) {
      return null;
    }
    return item.getPath();
  }

  @Override
  public Integer getIdDescriptionLevel(Integer idItem) {
    Item item = internalGetIdItem(idItem);
    if (null == item) {
      return null;
    }
    return item.getDescriptionLevel().getIdDescriptionLevel();
  }

  @Override
  public ArchiveDTO getArchiveInfo(Integer idItem) {
    Item item = internalGetIdItem(idItem);
    if (null == item) {
      return null;
    }
    // An item with no archive yields null, the same as an unknown id, so callers cannot tell the
    // two cases apart.
    Archive archive = item.getArchive();
    if (null == archive) {
      return null;
    }
    return archiveAssembler.toDTO(archive);
  }

  @Override
  public List<SchemaTableDTO> getSchemaTable(Integer idItem) {
    Item item = internalGetIdItem(idItem);
    if (null == item) {
      return Collections.emptyList();
    }

    List<SchemaTableDTO> classificationTable =  schemaTableDTOAssembler.buildSchemaTable(item);

    // With TOP_SECOND_ITEM, the first entry of the built table is dropped; for example, a
    // three-entry table comes back with two. The size check keeps an empty table from failing on
    // remove(0). Any other setting returns the table unchanged.
    switch(opacServiceSettings.getTopLevel()) {
      case TOP_SECOND_ITEM:
        if(classificationTable.size() > 0) {
          classificationTable.remove(0);
        }
        break;
      default : //Do nothing
        break;
    }
    return classificationTable;
  }

  @Override
  public Record getMarcRecord(Integer idItem) {
    Item item = internalGetIdItem(idItem);
    if (null == item) {
      return null;
    }
    return item.getMarcRecord();
  }

  private Item internalGetIdItem(Integer idItem) {
    // Shared lookup for every public item method. A null result is logged as a warning with the id
    // and passed on for the caller to handle.
    Item item = itemRepository.findEntityById(idItem);
    if (null == item) {
      log.warn("getItem(idItem={}) - No se ha podido obtener el detalle del Item. La llamada a " +
               "Repository.findEntityById() devolvi\u00f3 null. Es posible que se haya introducido manualmente el valor de idItem en lugar de obtenerlo desde una b\u00fasqueda", idItem);
    }
    return item;
  }

  @Override
  public Iterator<SearchResultDTO> getAttachmentsIterator(List<SearchTerm> terms, List<SearchTermOrderBy> orderBy) {
    AttachmentsIterator attachmentsIterator = new AttachmentsIterator(terms, orderBy);

    // The search service is set before init() is called, and the iterator is returned already
    // initialised.
    attachmentsIterator.setSearchService(searchService);
    attachmentsIterator.init();

    return attachmentsIterator;
  }

  @Override
  public Iterator<GroupedSearchResultDTO> getAuthoritiesIterator(List<SearchTerm> terms, List<SearchTermOrderBy> orderBy, SearchTermType type) {
    AuthoritiesIterator authoritiesIterator = new AuthoritiesIterator(terms, orderBy);

    // Follows the same order as the attachments iterator. The terms are passed both to the
    // constructor and to init, together with the term type.
    authoritiesIterator.setSearchService(searchService);
    authoritiesIterator.init(terms, type);

    return authoritiesIterator;
  }

}
