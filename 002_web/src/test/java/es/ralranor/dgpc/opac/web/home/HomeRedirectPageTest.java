package es.ralranor.dgpc.opac.web.home;

import es.ralranor.auth.Role;
import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.web.OPACSessionImpl;
import es.ralranor.dgpc.opac.web.admin.AdminPage;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The home page sends a user who may search to the simple search, and a user who may only
 * administer to the administration page.
 */
public class HomeRedirectPageTest {

	@Test
	public void homeGoesToTheSearchOrToTheAdministration() {
		WicketTester tester = ProgramContext.tester("opacApplication");
		// With no user logged in, home leads to the simple search.
		tester.startPage(HomeRedirectPage.class);
		tester.assertRenderedPage(SimpleSearchPage.class);

		User administrator = new User("soloadmin", "Administrador");
		administrator.getRoles().add(ProgramContext.bean("role.ADMIN", Role.class));
		// The session user is set before the next page starts, so the redirect reads this user.
		OPACSessionImpl.get().setUser(administrator);
		// an administrator without the public search (the logged-in users' default roles add it)
		administrator.getRoles().remove(ProgramContext.bean("role.PUBLIC", Role.class));
		tester.startPage(HomeRedirectPage.class);
		// With ADMIN but without PUBLIC, home leads to administration.
		tester.assertRenderedPage(AdminPage.class);
	}
}
