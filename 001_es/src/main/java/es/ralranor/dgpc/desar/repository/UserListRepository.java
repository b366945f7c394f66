package es.ralranor.dgpc.desar.repository;

import es.ralranor.dgpc.desar.domain.UserList;
import es.ralranor.repository.IEntityRepository;

/**
 * Repository of UserList entities, with a lookup by the list's string key.
 */
public interface UserListRepository extends IEntityRepository<UserList> {

	/**
	 * Obtiene la lista cuya key es la indicada.
	 * @param key Clave de la lista a obtener
	 * @return Lista cuya clave es la indicada
	 * 
	 */
	UserList findByKey(String key);

}
