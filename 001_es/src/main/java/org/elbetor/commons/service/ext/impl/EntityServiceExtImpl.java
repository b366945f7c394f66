/*
 * Answers QueryDef lookups for a service by delegating to its repository, which subclasses must
 * supply as an IEntityRepositoryExt. Each entity found is converted to a DTO with the inherited
 * toDTO. The count goes straight to the repository, so it applies the same filtering as the page
 * of DTOs.
 */
package org.elbetor.commons.service.ext.impl;

import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.service.impl.EntityServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.repository.ext.IEntityRepositoryExt;
import org.elbetor.commons.service.ext.IEntityServiceExt;
import org.elbetor.commons.type.QueryDef;

/**
 * Entity service whose repository queries by {@link QueryDef}; the entities found are handed back
 * as DTOs.
 */
public abstract class EntityServiceExtImpl<E, DTO extends IEntityDTO> extends EntityServiceImpl<E, DTO> implements
        IEntityServiceExt<DTO> {

    @Override
    public abstract IEntityRepositoryExt<E> getRepository();

    @Override
    public List<DTO> findByQueryDef(QueryDef<?, ?> queryDef, int first, int count) {
        List<E> entities = getRepository().findByQueryDef(queryDef, first, count);
        // Sized to the page of entities; the DTOs keep the repository's sort order.
        List<DTO> dtos = new ArrayList<DTO>(entities.size());
        for (E entity : entities) {
            dtos.add(toDTO(entity));
        }
        return dtos;
    }

    @Override
    public int countByQueryDef(QueryDef<?, ?> queryDef) {
        return getRepository().countByQueryDef(queryDef);
    }

}
