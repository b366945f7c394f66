/*
 * Supplies the current user, read from context data that a setter-injected populator extracts, to
 * serve both the user-resolver and the web-auth-provider contracts.
 */
package es.ralranor.dgpc.desar.web;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.service.security.ICurrentUserResolver;
import es.ralranor.web.auth.WebAuthUserProvider;

import org.nubarachiva.core.context.ContextDataValues;
import org.elbetor.commons.context.ContextData;
import org.elbetor.commons.context.CurrentContextPopulator;

public class DESARCurrentUserResolver implements ICurrentUserResolver, WebAuthUserProvider {
    
    /**
     * Must be set through setCurrentContextPopulator before any lookup, because it is dereferenced
     * without a check.
     */
    private CurrentContextPopulator currentContextPopulator;
    
    @Override
    public User resolveCurrentUser() {
        ContextData contextData = currentContextPopulator.extractContextData();
        // Returns null when no context data exists. Otherwise it returns whatever is stored under
        // the user key, cast to User.
        return contextData == null ? null : (User) contextData.getValue(ContextDataValues.USER);
    }

    @Override
    public User getUser () {
        return resolveCurrentUser();
    }

    @Override
    public void runWithUser(User user, Runnable runnable) {
        // Running code as another user is not supported, and every call throws.
        throw new UnsupportedOperationException();
    }

    public CurrentContextPopulator getCurrentContextPopulator() {
        return currentContextPopulator;
    }

    public void setCurrentContextPopulator(CurrentContextPopulator currentContextPopulator) {
        this.currentContextPopulator = currentContextPopulator;
    }
}
