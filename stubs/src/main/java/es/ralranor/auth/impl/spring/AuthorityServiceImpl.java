/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Consulta de los permisos guardados, sobre su repositorio Hibernate.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class AuthorityServiceImpl implements AuthorityService {

	private final AuthorityRepositoryImpl authorityRepository;

	public AuthorityServiceImpl(AuthorityRepositoryImpl authorityRepository) {
		this.authorityRepository = authorityRepository;
	}

	@Override
	public List<AuthorityDTO> getEntitiesByUsername(String username) {
		if (username == null) {
			return Collections.emptyList();
		}
		List<AuthorityDTO> dtos = new ArrayList<>();
		for (AuthorityEntity authority : authorityRepository.findByUsername(username)) {
			dtos.add(toDTO(authority, username));
		}
		return dtos;
	}

	@Override
	public int countEntitiesByUsernameAndOrganizationId(String username, String organizationId) {
		if (username == null || organizationId == null) {
			return 0;
		}
		return authorityRepository.countByUsernameAndOrganization(username, organizationId);
	}

	static AuthorityDTO toDTO(AuthorityEntity authority, String username) {
		AuthorityDTO dto = new AuthorityDTO();
		dto.setIdEntity(authority.getIdEntity());
		dto.setUsername(username);
		dto.setAuthority(authority.getAuthority());
		dto.setOrganization(authority.getOrganization());
		return dto;
	}
}
