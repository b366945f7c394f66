/*
 * Converts user lists to DTOs and back. toDTO accepts null and then returns an empty DTO, and it
 * copies only values that are not null. mergeDTO overwrites all three values from the DTO.
 */
package es.ralranor.dgpc.desar.service.dto.assembler;

import es.ralranor.dgpc.desar.domain.UserList;
import es.ralranor.dgpc.desar.service.dto.UserListDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import java.util.ArrayList;
import java.util.List;

public class UserListDTOAssembler extends BaseDTOAssembler<UserList, UserListDTO> {

    @Override
    public UserListDTO toDTO(final UserList userList) {
        UserListDTO userListDTO = new UserListDTO();

        // A null user list still gives a DTO, so toDTOList returns exactly one DTO for each input
        // element, nulls included.
        if (userList != null) {
            if (userList.getIdUserList() != null) {
                userListDTO.setIdUserList(userList.getIdUserList());
            }

            if (userList.getKey() != null) {
                userListDTO.setKey(userList.getKey());
            }

            if (userList.getDescription() != null) {
                userListDTO.setDescription(userList.getDescription());
            }
        }
        return userListDTO;
    }

    /**
     * Keeps the order of the input list; a null list throws.
     */
    public List<UserListDTO> toDTOList(final List<UserList> list) {
        List<UserListDTO> userListList = new ArrayList<>();

        for (UserList userList : list) {
            userListList.add(toDTO(userList));
        }
        return userListList;
    }

    /**
     * Unlike toDTO, null values in the DTO are copied too, so they clear the entity's values.
     */
    public UserList mergeDTO(UserList userList, UserListDTO userListDTO) {
        if (userList == null) {
            userList = new UserList();
        }

        userList.setIdUserList(userListDTO.getIdUserList());
        userList.setKey(userListDTO.getKey());
        userList.setDescription(userListDTO.getDescription());

        return userList;
    }

}
