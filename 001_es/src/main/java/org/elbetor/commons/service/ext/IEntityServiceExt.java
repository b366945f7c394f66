package org.elbetor.commons.service.ext;

import es.ralranor.service.IEntityService;

import java.util.List;

import org.elbetor.commons.type.QueryDef;

/**
 * Servicio de entidades que además consulta por {@link QueryDef}, for the filtered and sorted
 * entity tables.
 */
public interface IEntityServiceExt<DTO> extends IEntityService<DTO> {

    /**
     * The DTOs of the entities that match the query, sorted, from row {@code first} (zero based), at
     * most {@code count}.
     */
    List<DTO> findByQueryDef(QueryDef<?, ?> queryDef, int first, int count);

    /**
     * Counts with the same search terms as findByQueryDef, without sort or paging, so a table can
     * work out its number of pages.
     */
    int countByQueryDef(QueryDef<?, ?> queryDef);

}
