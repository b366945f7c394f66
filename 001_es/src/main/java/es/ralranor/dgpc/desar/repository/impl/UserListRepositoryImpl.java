/*
 * Looks up UserList entities by key through the Spring-based generic repository, sorted by key by
 * default.
 */
package es.ralranor.dgpc.desar.repository.impl;

import es.ralranor.dgpc.desar.domain.UserList;
import es.ralranor.dgpc.desar.repository.UserListRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class UserListRepositoryImpl
		extends BaseRepositorySpringImpl<UserList>
		implements UserListRepository {

    @Override
    public UserList findByKey(String userListKey) {
        DetachedCriteria criteria = DetachedCriteria.forClass(UserList.class);
        criteria.add(Restrictions.eq("key", userListKey));

        List<UserList> userLists = findByCriteria(criteria);

        // Returns null when no list has this key. If several lists do, it returns the first row
        // from the base query and logs no warning.
        return userLists.size() == 0 ? null : userLists.get(0);
    }

    @Override
    public String getDefaultOrderBy() {
        return "key";
    }

    @Override
    public Class<UserList> getPersistedClass() {
        return UserList.class;
    }

}
