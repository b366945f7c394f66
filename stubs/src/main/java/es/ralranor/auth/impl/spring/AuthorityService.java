/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import java.util.List;

/**
 * Consulta de los permisos guardados de los usuarios.
 */
public interface AuthorityService {

	/**
	 * @return los permisos del usuario, en el orden en que se guardaron
	 */
	List<AuthorityDTO> getEntitiesByUsername(String username);

	/**
	 * @return cuántos permisos tiene el usuario en la organización dada
	 */
	int countEntitiesByUsernameAndOrganizationId(String username, String organizationId);
}
