/*
 * Repository for Archive entities: the inherited Spring base class does the persistence work,
 * given the entity class, default sort property and id lookup supplied here.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.repository.ArchiveRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import org.elbetor.commons.domain.Archive;

public class ArchiveRepositoryImpl 
		extends BaseRepositorySpringImpl<Archive> 
		implements ArchiveRepository {
	
	
	
	@Override
	public Class<Archive> getPersistedClass() {
		return Archive.class;
	}
	
	@Override
	public String getDefaultOrderBy() {
		return "archive";
	}

	@Override
	public Archive findById(Integer id) {
		return findEntityById(id);
	}

}
