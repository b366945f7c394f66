/*
 * Builds the header link that shows the logged-in user's name, and clicking it asks the Director
 * for the profile page. An injected edition strategy can disable the link.
 */
package es.ralranor.dgpc.opac.web.components.user;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.web.wicket.template.UserInfoPanel;

import org.apache.wicket.Page;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings({ "serial"})
public class UserInfoCustomPanel extends UserInfoPanel {
	private static final transient Logger log = LoggerFactory.getLogger(UserInfoCustomPanel.class);
	private static final long serialVersionUID = -6466034715440946001L;

	// Injected by Spring and may be null, in which case the link stays enabled.
	@SpringBean
	private IUserEditionStrategy userEditionStrategy;
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public UserInfoCustomPanel(String id, Class logoutPageClass) {
		super(id, logoutPageClass);
	}
	
	@SuppressWarnings( { "unchecked", "rawtypes" })
	@Override
	protected void addUserNameToHeader() {
		Link loggedUser = new Link("loggedUser") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				// The page is resolved at click time, not when the header is built.
				Page pageRef = Director.get().getResponsePage(
						OPACAction.SHOW_PROFILE, null);
				setResponsePage(pageRef);
			}
		};
		// Disabled only when a strategy exists and reports false; UserEditionStrategy returns
		// true, for example, so with it the link stays clickable.
		if(userEditionStrategy!=null && !userEditionStrategy.userIsEditable())
			loggedUser.setEnabled(false);
		Label userName = new Label("loggedUserLabel", new PropertyModel( this,"session.user.name" ));
		loggedUser.add(userName);
		add(loggedUser);
	}
	
}
