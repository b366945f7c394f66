/*
 * Checks whether the login of the current user, obtained from a resolver set through the setter,
 * equals the given condition value.
 */
package es.ralranor.dgpc.opac.service.security.check;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;

import org.elbetor.commons.recordfilter.resolver.IConditionChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserConditionChecker implements IConditionChecker<String> 
{

    /**
     * Set through setCurrentUserResolver; check throws a NullPointerException if it was never set.
     */
    private ICurrentUserResolver currentUserResolver;

    private static final Logger log = LoggerFactory.getLogger(UserConditionChecker.class);

    @Override
    public boolean check(String conditionValue) {
        if ( log.isDebugEnabled() ) { log.debug( "check(String) - String conditionValue=" + conditionValue); }
        User currentUser = currentUserResolver.resolveCurrentUser();
        if (log.isDebugEnabled()) { log.debug( "check(String) - User currentUser=" + currentUser); }
        // A missing user or a missing login never matches, even when conditionValue is null.
        // Otherwise the comparison is exact and case-sensitive, so "Ana" does not match "ana".
        if (currentUser != null) {
            String currentLogin = currentUser.getLogin();
            if (currentLogin != null) {
                return currentLogin.equals(conditionValue);
            }
        }
        return false;

    }

    public void setCurrentUserResolver(ICurrentUserResolver currentUserResolver) {
        this.currentUserResolver = currentUserResolver;
    }

}
