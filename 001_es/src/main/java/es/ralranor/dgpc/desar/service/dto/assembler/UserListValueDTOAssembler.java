/*
 * Converts user list values, with their owning list, to DTOs and merges them back. toDTO nests the
 * DTO that UserListDTOAssembler builds for the owning list. mergeDTO resolves the owning list by
 * id through UserListRepository instead of building it from the nested DTO. The list and set
 * overloads both convert each element with toDTO.
 */
package es.ralranor.dgpc.desar.service.dto.assembler;

import es.ralranor.dgpc.desar.domain.UserList;
import es.ralranor.dgpc.desar.domain.UserListValue;
import es.ralranor.dgpc.desar.repository.UserListRepository;
import es.ralranor.dgpc.desar.service.dto.UserListDTO;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class UserListValueDTOAssembler extends BaseDTOAssembler<UserListValue, UserListValueDTO> {

    @Autowired
    private UserListDTOAssembler userListDTOAssembler;

    @Autowired
    private UserListRepository userListRepository;

    @Override
    public UserListValueDTO toDTO(UserListValue userListValue) {
        UserListValueDTO userListValueDTO = new UserListValueDTO();
        // A null value gives an empty DTO that has no nested user list.
        if (null != userListValue) {
            // UserListDTOAssembler returns an empty DTO for a null list, so a non-null value
            // always gets a nested user list DTO.
            UserListDTO userListDTO = userListDTOAssembler.toDTO(userListValue.getUserList());
            userListValueDTO.setUserList(userListDTO);
            userListValueDTO.setIdUserListValue(userListValue.getIdUserListValue());
            userListValueDTO.setKey(userListValue.getKey());
            userListValueDTO.setValue(userListValue.getValue());
        }

        return userListValueDTO;
    }

    public List<UserListValueDTO> toDTOList(List<UserListValue> list) {
        List<UserListValueDTO> userListValueList = new ArrayList<>();

        for (UserListValue value : list) {
            userListValueList.add(toDTO(value));
        }

        return userListValueList;
    }

    public List<UserListValueDTO> toDTOList(Set<UserListValue> set) {
        List<UserListValueDTO> userListValueList = new ArrayList<>();

        // The output order follows the set's iteration order.
        for (UserListValue value : set) {
            userListValueList.add(toDTO(value));
        }

        return userListValueList;
    }

    public UserListValue mergeDTO(UserListValue userListValue, UserListValueDTO userListValueDTO) {
        if (userListValue == null) {
            userListValue = new UserListValue();
        }

        // The DTO's nested user list must not be null. Only its id is used, its key and
        // description are ignored, and the repository result is cast to UserList.
        userListValue.setUserList((UserList) userListRepository.findEntityById(userListValueDTO.getUserList().getIdUserList()));
        // The id comes from the DTO even when an existing value is passed in, so the DTO decides
        // which entity this becomes.
        userListValue.setIdUserListValue(userListValueDTO.getIdUserListValue());
        userListValue.setKey(userListValueDTO.getKey());
        userListValue.setValue(userListValueDTO.getValue());

        return userListValue;
    }
}
