/*
 * Reports a session as still needing a user whenever its current user has no roles, and supplies
 * the shared anonymous user as the one created.
 */
package es.ralranor.dgpc.opac.web.user;

import es.ralranor.auth.User;
import es.ralranor.web.wicket.SessionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSessionUserCreator implements IUserCreator {

    private static final Logger log = LoggerFactory.getLogger(WebSessionUserCreator.class);

    @Override
    public boolean isUserCreationPending(SessionModel session) {
        User currentUser = session.getUser();
        return currentUser.getRoles().size() == 0;
    }

    @Override
    public User createUser() {
    	return User.ANONYMOUS;

    }
}
