/*
 * Supplies the current User; ItemSecurityImpl calls it and accepts a null result.
 */
package es.ralranor.dgpc.opac.service.security;

import es.ralranor.auth.User;

public interface ICurrentUserResolver {
    User resolveCurrentUser();
}
