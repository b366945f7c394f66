package es.ralranor.dgpc.opac.web.components.user;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.web.wicket.template.UserInfoPanel;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.PropertyModel;
import org.elbetor.commons.web.wicket.director.impl.Director;

/**
 * 
 * Custom user panel. It shows the user name that has logged in the system.
 * The user name is shown as a link and leads to the user profile page.
 */
public class NubaUserInfoCustomPanel extends UserInfoPanel {
	private static final long serialVersionUID = -6466034715440946001L;


	/**
	 * The logout page class is passed straight to the base panel.
	 */
	public NubaUserInfoCustomPanel(String id, Class<?> logoutPageClass) {
		super(id, logoutPageClass);
	}
	
	/** 
	 * Add label with the user name to the header.
	 * The user name is shown as a link and leads to the user profile page.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void addUserNameToHeader() {
		// The link id must match the "loggedUser" wicket:id in the panel markup, and the label
		// below is nested inside it.
		Link loggedUser = Director.get().buildLink(OPACAction.SHOW_PROFILE, null, "loggedUser");
		// The property path is resolved on every render, so the label follows the session user
		// without rebuilding the panel.
		Label userName = new Label("loggedUserLabel", new PropertyModel(this,"session.user.name"));
		loggedUser.add(userName);
		add(loggedUser);
	}
	
}
