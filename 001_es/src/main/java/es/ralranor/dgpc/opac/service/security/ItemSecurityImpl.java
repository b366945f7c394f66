package es.ralranor.dgpc.opac.service.security;

import es.ralranor.auth.AuthorizationException;
import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.utils.Profiler;

import java.util.LinkedList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ItemSecurityImpl implements ItemSecurity {

    private static final String PROFILER_KEY = ItemSecurityImpl.class.getCanonicalName() + "#checkItem";

    @Autowired
    private Profiler profiler;

    @Autowired
    private ICurrentUserResolver currentUser;

    public SearchService searchService;

    public ItemRepository itemRepository;

    /**
     * {@inheritDoc}
     */
    @Override
    public void checkItem(Integer idItem) {
        profiler.start(PROFILER_KEY);

        // Admins skip all checks; an unknown item is not checked, so the caller sees its own
        // not-found handling.
        if (!isAdminUser() &&
            itemExists(idItem)) {

            if (!accessIsAllowed(idItem)) {
                // The profiler is ended before throwing so the timing is closed on the denial path
                // too.
                profiler.end(PROFILER_KEY);
                User currentUser = this.currentUser.resolveCurrentUser();
                throw new AuthorizationException("User:" +
                                                         (currentUser
                                                                  != null
                                                                 ? currentUser
                                                                         .getLogin()
                                                                 : "null") +
                                                         ", Item #" + idItem);
            }
        }
        profiler.end(PROFILER_KEY);
    }


    private boolean isAdminUser() {
        User currentUser = this.currentUser.resolveCurrentUser();
        // A request with no resolved user is not an admin, matching the exception message below
        // that tolerates a null user.
        return currentUser != null && currentUser.is(Role.ADMIN);
    }

    /**
     * Says if access to the item is allowed, i.e. if a search for the item returns any result.
     *
     * @param idItem Id of the Item to check.
     *
     * @return <code>true</code> is access is allowed, <code>false</code> elsewhere.
     *
     */
    private boolean accessIsAllowed(Integer idItem) {

        // Setup SearchTerm
        List<SearchTerm> searchItem = new LinkedList<SearchTerm>();
        // The item is visible only if the user's restricted search counts it; the search service
        // applies the user filters.
        SearchTerm st = SearchTermFactory
                .createSearchTerm(SearchTermType.ITEM, Integer.toString(idItem));
        searchItem.add(st);

        boolean allowed = searchService.countSearchItems(searchItem) > 0;

        return allowed;
    }

    private boolean itemExists(Integer idItem) {
        return itemRepository.findById(idItem) != null;
    }


    /**
     * @param searchService
     * The searchService to set.
     */
    public void setSearchService(SearchService searchService) {
        this.searchService = searchService;
    }

    /**
     * @param itemRepository
     * The itemRepository to set.
     */
    public void setItemRepository(ItemRepository itemRepository) {
        this.itemRepository = itemRepository;
    }

}
