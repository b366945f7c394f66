package es.ralranor.dgpc.opac.service.security;

/**
 * Services for checking default security issues with Item documents in the Item service.
 *
 */
public interface ItemSecurity {

    /**
     * Verify security access to an Item doc. Will throw an AuthorizationException.
     *
     * Algorithm:
     * <ul>
     * 	  <li> Access if current user is in the privileged group.</li>
     * 	  <li> If item not exists, not checking.</li>
     * 	  <li> If item exists, access if item is in user subquery query.</li>
     * </ul>
     *
     * @param idItem   ID of the Item doc to check.
     *
     */
    public void checkItem(Integer idItem);

}
