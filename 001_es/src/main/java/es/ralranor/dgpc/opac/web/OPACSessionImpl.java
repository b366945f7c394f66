/*
 * Wicket session for the catalogue. It keeps a search history and applies the configured web style
 * when it is created. Spring fields are injected by hand in the constructor. When the user
 * changes, the user and user name are written into the shared context and the default roles for
 * logged-in users are added. The anonymous user gets the anonymous default roles when it is set.
 * Invalidating the session also clears the context data.
 */
package es.ralranor.dgpc.opac.web;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.auth.utils.RoleUtils;
import es.ralranor.dgpc.opac.web.query.Query;
import es.ralranor.dgpc.opac.web.session.IOPACSession;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.BaseSession;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.injection.web.InjectorHolder;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.nubarachiva.core.context.ContextDataValues;
import org.elbetor.commons.context.ContextData;
import org.elbetor.commons.context.ContextDataBuilder;
import org.elbetor.commons.context.CurrentContextPopulator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OPACSessionImpl extends BaseSession implements IOPACSession {
	private static final Logger log = LoggerFactory.getLogger(OPACSessionImpl.class);
	
	private static final long serialVersionUID = 1L;
	
	@SpringBean
	private OPACSettings opacSettings;

	@SpringBean(name = "nubaRoles")
	private Map<String, Role> nubaRoles;
	
	private List<Query> searchHistory = new ArrayList<Query>();
	
	@SpringBean
	private CurrentContextPopulator currentContextPopulator;

	public OPACSessionImpl(Request request) {
		super(request);
		// Injection must come before opacSettings is read just below, or that field is still null.
		InjectorHolder.getInjector().inject(this);
		
		log.info("OPACSession() - Nueva sesion: {}", request);
		
        String style = opacSettings.getWebStyle();
        // A null or empty configured style leaves the base session's style unchanged.
        if (!Strings.isEmpty(style)) {
        	setStyle(style);
        	log.info("OPACSession() - Usando style: '{}'", getStyle());
        }        
	}

	/**
	 * @see org.apache.wicket.Session#get()
	 */
	public static OPACSessionImpl get() {
		// The cast throws if the current session is not an OPACSessionImpl.
		return (OPACSessionImpl) Session.get();
	}	

    /**
     * @see es.ralranor.dgpc.opac.web.session.IOPACSession#getSearchHistory()
     */
    @Override
    public List<Query> getSearchHistory() {
        // This returns the stored list itself, so changes made by callers change the session's
        // history.
        return searchHistory;
    }

    /**
     * @see es.ralranor.dgpc.opac.web.session.IOPACSession#setSearchHistory(java.util.List)
     */
    @Override
    public void setSearchHistory(List<Query> searchHistory) {
        this.searchHistory = searchHistory;
    }
    
    @Override
    public boolean isJavaScriptEnabled() {
    	return super.isJavaScriptEnabled();
    }
    
	@Override
	public synchronized boolean setUser(User user) {
		// Whatever the parent returns, the anonymous check below looks at the user the session
		// holds after the call.
		boolean isOkParentExecution = super.setUser(user);
		
		// The roles are added in place to the ANONYMOUS user object obtained from the session.
		if(User.ANONYMOUS.equals(getUser())) {
			//Si es el usuario usuario anónimo
			addDefaultRoles(getUser(), opacSettings.getUserAnonymousDefaultRoles());
		}

		return isOkParentExecution;
	}
	
	@Override
	protected void onAfterChangedUser(User user) {
		super.onAfterChangedUser(user);
		populateUserContext(); // ¡¡Esto debe estar siempre antes que cualquier addDefaultRoles!!
		if (user != null) {
			//Si hay un usuario válido en sesión, le añadimos los roles por defecto para usuario autenticados
			addDefaultRoles(user, opacSettings.getUserLoggedDefaultRoles());
		}
	}	
	
	@Override
	public void invalidate() {
		super.invalidate();
		// The context is cleared after the parent has invalidated the session.
		currentContextPopulator.clearContextData();
	}
	
	private void populateUserContext() {
		// The builder starts from the existing context, so only USER and USER_NAME are replaced.
		// getUser() must not be null here.
		ContextData contextData = ContextDataBuilder.from(currentContextPopulator.extractContextData())
			.setValue(ContextDataValues.USER, getUser())
			.setValue(ContextDataValues.USER_NAME, getUser().getName())
			.build();

		currentContextPopulator.contextPopulate(contextData);
	}
	
	/**
	 * Añade al usuario que llega de parámetros los roles correspondientes a los logins que se indican.
	 * @param user Usuario a añadir roles por defecto
	 * @param userDefaultRoles Logins de los roles por defecto
	 */
	private void addDefaultRoles(User user, Set<String> userDefaultRoles) {
		// Role logins are turned into Role objects through the nubaRoles map. They are then added
		// directly to the given user's own role collection.
		HashSet<Role> roles = RoleUtils.extractRoleSet(userDefaultRoles, nubaRoles);
		user.getRoles().addAll(roles);
	}
}
