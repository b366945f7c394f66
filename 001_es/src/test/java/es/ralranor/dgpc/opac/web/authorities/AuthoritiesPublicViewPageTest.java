/*
 * Saves a person authority with a unique title in its own transaction, opens its public view first
 * by id in parameter "i" and then by type and title, and checks the rendered labels. The authority
 * is then deleted in a second transaction, in a finally block so it goes even if an assertion
 * fails.
 */
package es.ralranor.dgpc.opac.web.authorities;

import es.ralranor.dgpc.test.ProgramContext;

import java.util.UUID;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The public (ISAAR) view of an authority opens by its id, as the authorities list links it, and by its type and
 * name, as an access point of a description links it, with a search for the descriptions that hold it.
 */
public class AuthoritiesPublicViewPageTest {

	@Test
	public void authorityViewOpensByIdAndByAccessPoint() {
		IAuthorityService authorities = ProgramContext.bean("authorityService", IAuthorityService.class);
		// Save and delete each run in a transaction of their own, apart from the page requests.
		TransactionTemplate tx = new TransactionTemplate(ProgramContext.bean(PlatformTransactionManager.class));
		AuthorityDTO authority = new AuthorityDTO();
		authority.setType(AuthorityType.PERSON);
		// The first 8 characters of a random UUID make the title unique, so the lookup by type and
		// title can match only this authority.
		authority.setTitle("Autoridad de prueba " + UUID.randomUUID().toString().substring(0, 8));
		authority.setNotes("Escritor y dramaturgo");
		AuthorityDTO saved = tx.execute(s -> authorities.saveEntity(authority));
		try {
			WicketTester tester = ProgramContext.tester("opacApplication");
			PageParameters byId = new PageParameters();
			// The id goes as text in "i".
			byId.put("i", saved.getIdEntity().toString());

			tester.startPage(AuthoritiesPublicViewPage.class, byId);
			tester.assertRenderedPage(AuthoritiesPublicViewPage.class);
			tester.assertLabel("authorityView:title", authority.getTitle());
			// The type label shows the display name "Persona" for PERSON.
			tester.assertLabel("authorityView:type", "Persona");
			tester.assertLabel("authorityView:details:notes", "Escritor y dramaturgo");
			tester.assertVisible("authorityView:searchLink");

			PageParameters byAccessPoint = new PageParameters();
			// The access point gives the type by its enum name and the title exactly as saved.
			byAccessPoint.put("type", "PERSON");
			byAccessPoint.put("title", authority.getTitle());
			tester.startPage(AuthoritiesPublicViewPage.class, byAccessPoint);
			tester.assertLabel("authorityView:details:notes", "Escritor y dramaturgo");
			// A hidden notFound confirms the type and title lookup matched.
			tester.assertInvisible("authorityView:notFound");
		} finally {
			tx.execute(s -> {
				// The entity is reloaded by id and that loaded one is deleted, not the DTO the
				// test built.
				authorities.deleteEntity(authorities.getEntity(saved.getIdEntity()));
				return null;
			});
		}
	}
}
