/* Stand-in for the maker's auth library, not part of this program: written from its callers. */
package es.ralranor.auth.impl.spring;

import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Repositorio Hibernate de los permisos de los usuarios.
 */
public class AuthorityRepositoryImpl extends BaseRepositorySpringImpl<AuthorityEntity> {

	@Override
	public Class<AuthorityEntity> getPersistedClass() {
		return AuthorityEntity.class;
	}

	@Override
	public String getDefaultOrderBy() {
		return "idEntity";
	}

	/**
	 * @return los permisos del usuario con ese login
	 */
	public List<AuthorityEntity> findByUsername(String username) {
		return findByCriteria(byUsername(username));
	}

	/**
	 * @return los permisos del usuario en la organización dada
	 */
	public List<AuthorityEntity> findByUsernameAndOrganization(String username, String organization) {
		return findByCriteria(byUsername(username).add(Restrictions.eq("organization", organization)));
	}

	/**
	 * @return cuántos permisos tiene el usuario en la organización dada
	 */
	public int countByUsernameAndOrganization(String username, String organization) {
		return countByCriteria(byUsername(username).add(Restrictions.eq("organization", organization)));
	}

	private DetachedCriteria byUsername(String username) {
		return prepareCriteria().createAlias("user", "u").add(Restrictions.eq("u.username", username));
	}
}
