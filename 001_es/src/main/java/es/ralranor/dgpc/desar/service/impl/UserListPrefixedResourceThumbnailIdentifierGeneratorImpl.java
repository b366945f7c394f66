/*
 * Maps a resource identifier to a thumbnail identifier using a user list whose key is fixed when
 * the object is built. The list is loaded again on every call. The first entry whose key is a
 * prefix of the resource identifier supplies its value as the thumbnail identifier. If the list
 * does not exist or no key matches, the result is null.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.UserListService;
import es.ralranor.dgpc.desar.service.UserListValueService;
import es.ralranor.dgpc.desar.service.dto.UserListDTO;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;

import java.util.Collections;
import java.util.List;

import org.elbetor.core.resources.store.ResourceThumbnailIdentifierGenerator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class UserListPrefixedResourceThumbnailIdentifierGeneratorImpl implements ResourceThumbnailIdentifierGenerator {

    private static final Logger log = LoggerFactory.getLogger(UserListPrefixedResourceThumbnailIdentifierGeneratorImpl.class);

    @Autowired
    private UserListService userListService;
    @Autowired
    private UserListValueService userListValueService;

    /**
     * Key of the user list to look up, set once in the constructor.
     */
    private final String userListKey;

    public UserListPrefixedResourceThumbnailIdentifierGeneratorImpl(String userListKey) {
        this.userListKey = userListKey;
    }

    @Override
    public String getThumbnailIdentifier(String resourceIdentifier) {
        // Null is returned when the list is missing or no key matches.
        String thumbnailName = match(resourceIdentifier);
        log.debug("resourceIdentifier ({}) -> {} ", resourceIdentifier, thumbnailName);

        return thumbnailName;
    }

    private String match(String resourceIdentifier) {
        // The first match wins, in the order the service returns the values. For example, with
        // entries "img" and "img/a", the identifier "img/a/1" gets whichever of the two comes
        // first.
        for (UserListValueDTO userListValueDTO : loadUserList(userListKey)) {
            if (resourceIdentifier.startsWith(userListValueDTO.getKey())) {
                return userListValueDTO.getValue();
            }
        }
        return null;
    }

    private List<UserListValueDTO> loadUserList(String userListKey) {
        UserListDTO userListByKey = userListService.getUserListByKey(userListKey);
        // A missing list becomes an empty list, so match falls through and returns null instead of
        // failing.
        if (null == userListByKey) {
            log.debug("No entries found for user list key: {}", userListKey);
            return Collections.emptyList();
        }

        Integer idUserList = userListByKey.getIdUserList();
        return userListValueService.getUserListValues(idUserList);
    }
}
