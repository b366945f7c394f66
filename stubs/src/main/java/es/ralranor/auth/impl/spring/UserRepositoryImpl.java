/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Repositorio Hibernate de los usuarios guardados.
 */
public class UserRepositoryImpl extends BaseRepositorySpringImpl<UserEntity> {

	@Override
	public Class<UserEntity> getPersistedClass() {
		return UserEntity.class;
	}

	@Override
	public String getDefaultOrderBy() {
		return "username";
	}

	/**
	 * @return el usuario con ese login, o null si no existe
	 */
	public UserEntity findByUsername(String username) {
		if (username == null) {
			return null;
		}
		DetachedCriteria criteria = prepareCriteria().add(Restrictions.eq("username", username));
		List<UserEntity> users = findByCriteria(criteria, 0, 1);
		return users.isEmpty() ? null : users.get(0);
	}
}
