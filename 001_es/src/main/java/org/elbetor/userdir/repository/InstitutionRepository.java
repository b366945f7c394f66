package org.elbetor.userdir.repository;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.elbetor.commons.repository.ext.IEntityRepositoryExt;
import org.elbetor.userdir.domain.Institution;

/**
 * Repositorio de las instituciones.
 */
public interface InstitutionRepository extends IEntityRepositoryExt<Institution> {

	/**
	 * @return las instituciones con ese código (distingue mayúsculas)
	 */
	List<Institution> findByCode(String code);

	/**
	 * @return cuántos permisos de usuario tienen la institución como organización
	 */
	int countUserAuthorities(String idInstitution);

	/**
	 * @return los roles que tiene en la institución cada usuario, por su login y ordenados por él
	 */
	Map<String, Set<String>> findUserRoles(String idInstitution);
}
