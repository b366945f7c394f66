/*
 * Entity service for UserListDTO with lookup by a string key.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.desar.service.dto.UserListDTO;
import es.ralranor.service.IEntityService;

public interface UserListService extends IEntityService<UserListDTO> {

    public UserListDTO getUserListByKey(String key);

}
