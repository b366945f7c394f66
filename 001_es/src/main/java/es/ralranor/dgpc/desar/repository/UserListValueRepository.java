package es.ralranor.dgpc.desar.repository;

import es.ralranor.dgpc.desar.domain.UserListValue;
import es.ralranor.repository.IEntityRepository;

import java.util.List;

/**
 * Repository of UserListValue entities, with queries by the parent list's id or key.
 */
public interface UserListValueRepository extends IEntityRepository<UserListValue> {

	/**
	 * Obtiene los valores de la lista.
	 * @param userListId id de la lista
	 * @return lista de valores
	 * 
	 */
	List<UserListValue> findByUserListId(Integer userListId);
	
	/**
	 * Obtiene los valores de la lista.
	 * @param userListKey key de la lista
	 * @return lista de valores
	 * 
	 */
	List<UserListValue> findByUserListKey(String userListKey);
	
	/**
	 * Obtiene el valor de una lista.
	 * @param userListKey key de la lista
	 * @param userListValueKey key del valor de la lista
	 * @return elemento de la lista de valores con las keys pasadas por parámetro
	 * 
	 */
	UserListValue findByUserListValueKey(String userListKey, String userListValueKey);
}
