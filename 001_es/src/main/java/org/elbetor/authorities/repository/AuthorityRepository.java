package org.elbetor.authorities.repository;

import java.util.List;

import org.elbetor.authorities.domain.Authority;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.repository.ext.IEntityRepositoryExt;

/**
 * Repositorio de autoridades.
 */
public interface AuthorityRepository extends IEntityRepositoryExt<Authority> {

	/**
	 * @return Las autoridades del tipo dado con ese título exacto.
	 */
	List<Authority> findByTypeAndTitle(AuthorityType type, String title);
}
