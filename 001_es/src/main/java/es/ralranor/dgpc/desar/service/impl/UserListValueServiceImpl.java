/*
 * Serves the values of user lists as DTOs on top of the generic EntityServiceImpl, supplying its
 * repository, a factory for new entities and the conversion hooks. It also offers a paged and
 * ordered listing, a total count, a lookup of one value by list key plus value key, and two reads
 * of all values of one list by numeric id: as DTOs or as bare keys. Each read asks
 * UserListValueRepository first and then converts the result through UserListValueDTOAssembler.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.domain.UserListValue;
import es.ralranor.dgpc.desar.repository.UserListValueRepository;
import es.ralranor.dgpc.desar.service.UserListValueService;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.dgpc.desar.service.dto.assembler.UserListValueDTOAssembler;
import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.impl.EntityServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UserListValueServiceImpl extends
		EntityServiceImpl<UserListValue, UserListValueDTO> implements
		UserListValueService {

	private static final Logger log = LoggerFactory
			.getLogger(UserListValueServiceImpl.class);

	@Autowired
	private UserListValueRepository userListValueRepository;

	@Autowired
	private UserListValueDTOAssembler userListValueDTOAssembler;

	@Override
	public UserListValue getNewEntity() {
		return new UserListValue();
	}

	/**
	 * Ordering and paging go straight to the repository; for example firstResult 20 with
	 * maxResults 10 asks for up to 10 rows starting at offset 20, sorted by orderBy in the chosen
	 * direction.
	 */
	public List<UserListValueDTO> getEntities(String orderBy,
			boolean isAscending, int firstResult, int maxResults) {
		List<UserListValue> list = userListValueRepository.findAll(orderBy,
				isAscending, firstResult, maxResults);
		return userListValueDTOAssembler.toDTOList(list);
	}

	public int getEntitiesCount() {
		return userListValueRepository.countAll();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * es.ralranor.dgpc.desar.service.UserListValueService#findByUserListValueKey
	 * (java.lang.String, java.lang.String)
	 */
	public UserListValueDTO findByUserListValueKey(String userListKey,
			String userListValueKey) {
		log.debug("findByUserListValueKey({},{}) - start", userListKey,
				userListValueKey);
		UserListValue userListValue = userListValueRepository
				.findByUserListValueKey(userListKey, userListValueKey);
		// A value that is not found yields null instead of a DTO, so the assembler only ever gets
		// a found entity and callers must check for null.
		UserListValueDTO userListValueDTO = (userListValue != null) ? userListValueDTOAssembler
				.toDTO(userListValue) : null;
		log.debug("findByUserListValueKey(): {} - end", userListValueDTO);
		return userListValueDTO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * es.ralranor.dgpc.desar.service.UserListValueService#getUserListValues(java
	 * .lang.Integer)
	 */
	@Override
	public List<UserListValueDTO> getUserListValues(Integer idUserList) {
		List<UserListValue> userListValues = userListValueRepository
				.findByUserListId(idUserList);
		return userListValueDTOAssembler.toDTOList(userListValues);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * es.ralranor.dgpc.desar.service.UserListValueService#getUserListKeys(java
	 * .lang.Integer)
	 */
	public List<String> getUserListKeys(Integer idUserList) {
		// Keys come out in the order the repository returns the values, one per value, so a key
		// held by several values appears that many times; a list with no values gives an empty
		// list.
		List<UserListValue> userListValues = userListValueRepository
				.findByUserListId(idUserList);
		List<String> stringUserListKeys = new ArrayList<String>();
		for (UserListValue userListValue : userListValues) {
			stringUserListKeys.add(userListValue.getKey());
		}

		return stringUserListKeys;
	}

	@Override
	public IEntityRepository<UserListValue> getRepository() {
		// The cast to the raw IEntityRepository type lets the concrete repository be returned as
		// IEntityRepository<UserListValue>; its element type is not checked.
		return (IEntityRepository) userListValueRepository;
	}

	@Override
	public UserListValue mergeDTO(UserListValue entity, UserListValueDTO dto) {
		return userListValueDTOAssembler.mergeDTO(entity, dto);
	}

	@Override
	public UserListValueDTO toDTO(UserListValue entity) {
		return userListValueDTOAssembler.toDTO(entity);
	}

}
