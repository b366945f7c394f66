package es.ralranor.dgpc.desar.web;

import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.web.wicket.entity.components.EntityTableEditLink;
import es.ralranor.web.wicket.page.BaseLoginPage;

import org.apache.wicket.Component;
import org.apache.wicket.Component.IVisitor;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;

/**
 * A WicketTester on the DESAR application with a user logged in through the login page, and the
 * browser's acts the back-office tests need.
 */
public final class DesarTester {

	private DesarTester() {
	}

	/**
	 * @param login a seeded user, whose password is its login (admin, lector)
	 */
	public static WicketTester loggedIn(String login) {
		// Every call builds its own tester, so each caller gets a fresh session that this login
		// then fills.
		WicketTester tester = ProgramContext.tester("desarApplication");
		tester.startPage(BaseLoginPage.class);
		FormTester form = tester.newFormTester("loginForm");
		form.setValue("login", login);
		form.setValue("password", login);
		form.submit();
		return tester;
	}

	/**
	 * Fires an ajax event (a submit button's onclick, a drop-down's onchange) of the last rendered page
	 * with the form values given (input name, value, ...); the other fields keep what they show.
	 */
	public static void ajax(WicketTester tester, String path, String event, String... namesAndValues) {
		// messages shown by the previous call go, as the end of a browser's request takes them away
		tester.getWicketSession().cleanupFeedbackMessages();
		// The new Ajax request is set up before the parameters go on it; parameters set earlier
		// would stay on the previous request and never reach the event.
		tester.setupRequestAndResponse(true);
		// Values are read in name/value pairs; an odd count makes the last name read past the end
		// and throw.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			tester.getServletRequest().setParameter(namesAndValues[i], namesAndValues[i + 1]);
		}
		tester.executeAjaxEvent(path, event);
	}

	/**
	 * Clicks the action (view, edit, delete) of the row of an entity table that shows the entity given.
	 */
	public static void clickRowAction(WicketTester tester, final Integer idEntity, String action) {
		// The first link whose row's entity has the id gives its path and stops the visit; if no
		// row matches, the visit returns null and the clicked path becomes "null:" plus the
		// action.
		Object path = tester.getLastRenderedPage().visitChildren(EntityTableEditLink.class, new IVisitor<Component>() {
			public Object component(Component link) {
				return idEntity.equals(((IEntityDTO) link.getDefaultModelObject()).getIdEntity())
						? link.getPageRelativePath() : CONTINUE_TRAVERSAL;
			}
		});
		tester.clickLink(path + ":" + action);
	}
}
