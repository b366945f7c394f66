/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.ServiceException;
import es.ralranor.service.dto.assembler.AssemblerUtils;
import es.ralranor.service.impl.EntityServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Mantenimiento de los usuarios guardados y de sus permisos. Sirve a la vez de "userService"
 * ({@link IUserService}) y de "userDetailsService" (IEntityService de {@link UserDetailsDTO}).
 * La contraseña llega ya codificada en el DTO y se guarda tal cual.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class UserServiceImpl extends EntityServiceImpl<UserEntity, UserDetailsDTO> implements IUserService {

	private final UserRepositoryImpl userRepository;

	private final AuthorityRepositoryImpl authorityRepository;

	public UserServiceImpl(UserRepositoryImpl userRepository, AuthorityRepositoryImpl authorityRepository) {
		this.userRepository = userRepository;
		this.authorityRepository = authorityRepository;
	}

	@Override
	public UserDetailsDTO getEntityByUsername(String username) {
		UserEntity user = userRepository.findByUsername(username);
		return user == null ? null : toDTO(user);
	}

	@Override
	public UserEntity getNewEntity() {
		return new UserEntity();
	}

	@Override
	public IEntityRepository<UserEntity> getRepository() {
		return userRepository;
	}

	/**
	 * Login obligatorio y único, y contraseña obligatoria.
	 */
	@Override
	public void validateEntity(UserDetailsDTO entityDTO, ValidationMode validationMode) {
		super.validateEntity(entityDTO, validationMode);
		String username = StringUtils.trimToNull(entityDTO.getUsername());
		if (username == null) {
			throw new ServiceException("user.username.required");
		}
		UserEntity sameUsername = userRepository.findByUsername(username);
		if (sameUsername != null && !sameUsername.getIdEntity().equals(entityDTO.getIdEntity())) {
			throw new ServiceException("user.username.duplicated", username);
		}
		if (StringUtils.isEmpty(entityDTO.getPassword())) {
			throw new ServiceException("user.password.required", username);
		}
	}

	@Override
	public UserEntity mergeDTO(final UserEntity user, UserDetailsDTO dto) {
		user.setUsername(StringUtils.trimToNull(dto.getUsername()));
		user.setFullname(dto.getFullname());
		user.setPassword(dto.getPassword());
		user.setEnabled(dto.isEnabled());
		user.setAccountNonExpired(dto.isAccountNonExpired());
		user.setAccountNonLocked(dto.isAccountNonLocked());
		user.setCredentialsNonExpired(dto.isCredentialsNonExpired());
		AssemblerUtils.mergeBidirectionalCollection(user.getAuthorities(), dto.getAuthorities(), authorityRepository,
				new AssemblerUtils.IToEntityMerger<AuthorityEntity, AuthorityDTO>() {
					@Override
					public AuthorityEntity merge(AuthorityEntity authority, AuthorityDTO authorityDTO) {
						AuthorityEntity merged = authority == null ? new AuthorityEntity() : authority;
						merged.setAuthority(authorityDTO.getAuthority());
						merged.setOrganization(StringUtils.trimToNull(authorityDTO.getOrganization()));
						return merged;
					}
				}, new AssemblerUtils.Listener<AuthorityEntity>() {
					@Override
					public void added(AuthorityEntity authority) {
						authority.setUser(user);
					}

					@Override
					public void removed(AuthorityEntity authority) {
						// El permiso quitado de la colección se borra con ella (delete-orphan).
					}
				});
		return user;
	}

	@Override
	public UserDetailsDTO toDTO(UserEntity user) {
		UserDetailsDTO dto = new UserDetailsDTO();
		dto.setIdEntity(user.getIdEntity());
		dto.setUsername(user.getUsername());
		dto.setFullname(user.getFullname());
		dto.setPassword(user.getPassword());
		dto.setEnabled(user.isEnabled());
		dto.setAccountNonExpired(user.isAccountNonExpired());
		dto.setAccountNonLocked(user.isAccountNonLocked());
		dto.setCredentialsNonExpired(user.isCredentialsNonExpired());
		List<AuthorityDTO> authorities = new ArrayList<>();
		for (AuthorityEntity authority : user.getAuthorities()) {
			authorities.add(AuthorityServiceImpl.toDTO(authority, user.getUsername()));
		}
		dto.setAuthorities(authorities);
		return dto;
	}
}
