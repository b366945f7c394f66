/*
 * Queries the UserListValue entries that belong to a user list. The list can be chosen by its id,
 * by its key, or by its key together with the value's own key. Each finder builds new criteria and
 * passes them to the base class's findByCriteria; the default sort is the value's key.
 */
package es.ralranor.dgpc.desar.repository.impl;

import es.ralranor.dgpc.desar.domain.UserListValue;
import es.ralranor.dgpc.desar.repository.UserListValueRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class UserListValueRepositoryImpl
		extends BaseRepositorySpringImpl<UserListValue>
		implements UserListValueRepository {

	// METHODS

    @Override
    public List<UserListValue> findByUserListId(final Integer idUserList) {

    	DetachedCriteria criteria = DetachedCriteria.forClass(UserListValue.class);
    	// Filters on the owning list's id through the property path, with no alias join.
    	criteria.add(Restrictions.eq("userList.id", idUserList));

    	return findByCriteria(criteria);
    }

	@Override
	public List<UserListValue> findByUserListKey(String userListKey) {
		DetachedCriteria criteria = DetachedCriteria.forClass(UserListValue.class);
		criteria.createAlias("userList", "ul");
		criteria.add(Restrictions.eq("ul.key", userListKey));

		return findByCriteria(criteria);
	}

    @Override
    public UserListValue findByUserListValueKey(String userListKey, String userListValueKey) {

        DetachedCriteria criteria = DetachedCriteria.forClass(UserListValue.class);
        criteria.add(Restrictions.eq("key", userListValueKey));
        // The alias gives access to the parent list's key, so a value key that appears in several
        // lists is narrowed to one list.
        criteria.createAlias("userList", "ul");
        criteria.add(Restrictions.eq("ul.key", userListKey));

        List<UserListValue> values = findByCriteria(criteria);

        // Returns null when nothing matches; otherwise the first result.
        return values.size() == 0 ? null : values.get(0);
    }
    
    @Override
    public String getDefaultOrderBy() {
        return "key";
    }

    @Override
    public Class<UserListValue> getPersistedClass() {
        return UserListValue.class;
    }

}
