/*
 * Queries values of user lists. A single value is found by list key plus value key, and all values
 * or just their keys are listed by list id.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.service.IEntityService;

import java.util.List;

public interface UserListValueService extends IEntityService<UserListValueDTO> {

    public UserListValueDTO findByUserListValueKey(String userListKey, String valueKey);

    public List<UserListValueDTO> getUserListValues(Integer idList);

    public List<String> getUserListKeys(Integer idUserList);

}
