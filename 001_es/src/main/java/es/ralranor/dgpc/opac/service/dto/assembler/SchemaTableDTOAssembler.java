/*
 * Turns items and search results into rows of a hierarchy table holding id, path, title, date
 * range and short description-level name. The two toDTO overloads each fill one row, one from an
 * Item and one from a SearchResult. buildSchemaTable climbs an item's parent chain to produce the
 * rows above it.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.domain.Item;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchemaTableDTOAssembler extends BaseDTOAssembler<SearchResult, SchemaTableDTO> {
    private static final Logger log = LoggerFactory.getLogger(SchemaTableDTOAssembler.class);

    /**
     * Item rows carry no date range, and the short description is read from the description-level
     * object, or left null when the item has none.
     */
    public SchemaTableDTO toDTO(Item item){
        log.debug("toDTO() from Item - start");
        SchemaTableDTO schemaTableDTO = new SchemaTableDTO();
        schemaTableDTO.setIdItem(item.getIdItem());
        schemaTableDTO.setPath(item.getPath());
        schemaTableDTO.setNameLevel(item.getTitle());
        schemaTableDTO.setDatesRange(null);
        schemaTableDTO.setShortDescriptionLevel(item.getDescriptionLevel()==null? null:item.getDescriptionLevel().getShortDesc());
        log.debug("toDTO() from Item - end - {}", schemaTableDTO);
        return schemaTableDTO;
    }

    @Override
    public SchemaTableDTO toDTO(SearchResult item) {
        log.debug("toDTO() from SearchResult - start");
        SchemaTableDTO schemaTableDTO = new SchemaTableDTO();
        schemaTableDTO.setIdItem(item.getIdItem());
        schemaTableDTO.setPath(item.getPath());
        schemaTableDTO.setNameLevel(item.getTitle());
        schemaTableDTO.setDatesRange(item.getDates());
        // A SearchResult already holds the description level as a plain value, so it is copied as
        // is, together with its dates.
        schemaTableDTO.setShortDescriptionLevel(item.getDescriptionLevel());
        log.debug("toDTO() from SearchResult - end - {}", schemaTableDTO);
        return schemaTableDTO;
    }

    /**
     * Construye la lista de niveles superiores del item, desde la raíz hasta su padre directo.
     */
    public List<SchemaTableDTO> buildSchemaTable(Item item) {
       if (log.isDebugEnabled()) { log.debug("buildSchemaTable(Item) - start"); }

        List<SchemaTableDTO> list = new ArrayList<SchemaTableDTO>();

        Item parent = item;
        // Each pass moves one level up before building its row, so the item itself is never
        // included, and an item without a parent yields an empty list.
        while (parent.getParent() != null) {
            log.debug("buildSchemaTable(Item) - item.getIdItem()=" + parent.getIdItem());
            parent = parent.getParent();
            SchemaTableDTO schemaTable = new SchemaTableDTO();
            // A missing path is only logged; the row is still added with a null path.
            if (parent.getPath() == null)  log.warn("Item without path = {}", parent);

            schemaTable.setPath(parent.getPath());
            schemaTable.setNameLevel(parent.getTitle());
            schemaTable.setDatesRange(null);
            schemaTable.setIdItem(parent.getIdItem());
            schemaTable.setShortDescriptionLevel(parent.getDescriptionLevel() == null ? null : parent.getDescriptionLevel().getShortDesc());
            // Inserting at index 0 puts the root first: for C under B under A, the list becomes
            // [B] and then [A, B].
            list.add(0, schemaTable);
        }
       if (log.isDebugEnabled()) log.debug("buildSchemaTable(Item) - List ={}", list);
       if (log.isDebugEnabled()) log.debug("buildSchemaTable(Item) - end");
        return list;
    }

}
