package org.elbetor.commons.repository.ext;

import es.ralranor.repository.IEntityRepository;

import java.util.List;

import org.elbetor.commons.type.QueryDef;

/**
 * Repositorio que además consulta por {@link QueryDef}: filtered by its search terms and sorted by its
 * sort term.
 */
public interface IEntityRepositoryExt<T> extends IEntityRepository<T> {

    /**
     * The entities that match the query, sorted, from row {@code first} (zero based), at most
     * {@code count} of them.
     */
    List<T> findByQueryDef(QueryDef<?, ?> queryDef, int first, int count);

    /**
     * How many entities match the query.
     */
    int countByQueryDef(QueryDef<?, ?> queryDef);

}
