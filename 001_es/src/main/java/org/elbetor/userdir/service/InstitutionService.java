package org.elbetor.userdir.service;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.elbetor.commons.service.ext.IEntityServiceExt;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;

/**
 * Servicio de las instituciones (organizaciones de los usuarios en instalaciones multi-tenant).
 */
public interface InstitutionService extends IEntityServiceExt<InstitutionDTO> {

	/**
	 * @return todas las instituciones, ordenadas por nombre
	 */
	List<InstitutionDTO> getInstitutions();

	/**
	 * @return las instituciones con ese código
	 */
	List<InstitutionDTO> findByCode(String code);

	/**
	 * El identificador del tenant es el código de la institución.
	 *
	 * @return la institución del tenant, o null si no hay ninguna
	 */
	InstitutionDTO findByTenantId(String tenantId);

	/**
	 * @param idInstitution el identificador de la institución, tal como lo guardan los permisos
	 * @return true si algún usuario tiene permisos en la institución
	 */
	boolean hasAssociatedUsers(String idInstitution);

	/**
	 * @param idInstitution el identificador de la institución, tal como lo guardan los permisos
	 * @return los roles de cada usuario (por login) en la institución
	 */
	Map<String, Set<String>> findUserRolesByInstitutionId(String idInstitution);
}
