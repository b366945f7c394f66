/*
 * Repository for Archive entities that gets its data access from BaseAuthRepositoryImpl typed to
 * Archive, with findById passing the id straight to the inherited findEntityById.
 */
package es.ralranor.dgpc.opac.repository.impl.auth;

import es.ralranor.dgpc.opac.repository.ArchiveRepository;
import es.ralranor.repository.auth.impl.BaseAuthRepositoryImpl;

import org.elbetor.commons.domain.Archive;

/**
 * Implementación del repositorio para la entidad Archive
 */
public class ArchiveRepositoryImpl extends
		BaseAuthRepositoryImpl<Archive> implements
		ArchiveRepository {
		

	@Override
	public Archive findById(Integer id) {
		return findEntityById(id);
	}

}
