/*
 * Serves user lists as DTOs on top of the generic EntityServiceImpl, which receives the
 * repository, a factory for new entities and the entity and DTO conversions through the overridden
 * hooks. Each read goes first to UserListRepository and its result then through
 * UserListDTOAssembler, including the lookup by key, which passes the repository's result to the
 * assembler without checking it.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.domain.UserList;
import es.ralranor.dgpc.desar.repository.UserListRepository;
import es.ralranor.dgpc.desar.service.UserListService;
import es.ralranor.dgpc.desar.service.dto.UserListDTO;
import es.ralranor.dgpc.desar.service.dto.assembler.UserListDTOAssembler;
import es.ralranor.service.impl.EntityServiceImpl;

import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class UserListServiceImpl extends
		EntityServiceImpl<UserList, UserListDTO> implements UserListService {
	@Autowired
	private UserListRepository userListRepository;

	@Autowired
	private UserListDTOAssembler userListDTOAssembler;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * es.ralranor.dgpc.desar.service.UserListService#getUserListByKey(java.lang
	 * .String)
	 */
	@Override
	public UserListDTO getUserListByKey(String userListKey) {
		UserList userList = userListRepository.findByKey(userListKey);
		return userListDTOAssembler.toDTO(userList);
	}

	/**
	 * Returns the repository's count of all user lists, with no filter.
	 */
	public int getEntitiesCount() {
		return userListRepository.countAll();
	}

	@Override
	public UserList getNewEntity() {
		return new UserList();
	}

	@Override
	public UserListRepository getRepository() {
		return userListRepository;
	}

	/**
	 * Returns whatever the assembler produces when it combines the given entity with the DTO.
	 */
	@Override
	public UserList mergeDTO(UserList entity, UserListDTO dto) {
		return userListDTOAssembler.mergeDTO(entity, dto);
	}

	@Override
	public UserListDTO toDTO(UserList entity) {
		return userListDTOAssembler.toDTO(entity);
	}

	public List<UserListDTO> toDTOList(Collection<UserList> entities) {
		return userListDTOAssembler.toDTOList(entities);
	}

}
