package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.GroupedSearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;

import java.util.Iterator;
import java.util.List;

import org.marc4j.marc.Record;

/**
 * Read access to one description unit by its id, plus iterators that walk whole result sets.
 */
public interface ItemService {

    /**
     * Devuelve el registro marc de una unidad de descripción
     *
     * @param itemId Identificador de la unidad de descripción
     * @return Objeto del tipo Record de la librería marc4j con el registro marc de la unidad
     */
    Record getMarcRecord(Integer itemId);
    
    /**
     * This endpoint returns the list of attachments  IDs
     *
     * @return lista de IDs de attachments asociados a una unidad de descripción
     */
    List<String> getAttachments(Integer itemId);
    
    /**
     * This endpoint returns the path of the given item
     */
    String getPath(Integer itemId);
    
    /**
     * This endpoint returns the description level id of the given item
     */
    Integer getIdDescriptionLevel(Integer itemId);
    
    /**
     * This endpoint returns the Archive information for the given item
     */
    ArchiveDTO getArchiveInfo(Integer itemId);
    
    /**
     * This endpoint returns a list of SchemaTable attached to the Item
     */
    List<SchemaTableDTO> getSchemaTable(Integer itemId);
    
    /**
     * Walks all results for the terms in the given order, without offset or page size.
     */
    Iterator<SearchResultDTO> getAttachmentsIterator(List<SearchTerm> terms, List<SearchTermOrderBy> order);
    
    /**
     * Like getAttachmentsIterator, but groups results by the given term type.
     */
    Iterator<GroupedSearchResultDTO> getAuthoritiesIterator(List<SearchTerm> terms, List<SearchTermOrderBy> order, SearchTermType groupBySearchTermType);
}
