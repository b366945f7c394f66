/*
 * Checks the pages for the values of a user list. The test persists a user list of its own in a
 * committed transaction, then the administrator creates, edits and views one of its values. Each
 * step is checked both on the page and through the value service. In a finally block the list's
 * values are deleted first, then the list itself.
 */
package es.ralranor.dgpc.desar.web.userlistvalues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.domain.UserList;
import es.ralranor.dgpc.desar.repository.UserListRepository;
import es.ralranor.dgpc.desar.service.UserListValueService;
import es.ralranor.dgpc.desar.service.dto.UserListValueDTO;
import es.ralranor.dgpc.desar.web.DesarTester;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.List;

import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The values of the user lists (controlled vocabularies) are listed on /admin/userlist, created,
 * edited and viewed from there; a value needs its list, key and value.
 */
public class UserListValuePagesTest {

	private static final String FORM = "userListValue:form";

	@Test
	public void valuesAreListedCreatedEditedAndViewed() {
		TransactionTemplate transaction = new TransactionTemplate(ProgramContext.bean(PlatformTransactionManager.class));
		UserListRepository lists = ProgramContext.bean("desar.userListRepository", UserListRepository.class);
		UserListValueService values = ProgramContext.bean("desar.userListValueService", UserListValueService.class);
		UserList list = new UserList();
		// The timestamp makes the key new on each run, so that findByKey in the cleanup finds only
		// this list.
		list.setKey("pruebas" + System.currentTimeMillis());
		list.setDescription("Soportes de prueba");
		// The list is committed before the pages open, so they can offer it and getIdUserList is
		// filled.
		transaction.execute(status -> {
			lists.persist(list);
			return null;
		});
		try {
			WicketTester tester = DesarTester.loggedIn("admin");
			tester.startPage(UserListValueTablePage.class);
			tester.assertRenderedPage(UserListValueTablePage.class);
			tester.clickLink("mainPanel:newEntity");
			tester.assertRenderedPage(UserListValueEditPage.class);

			// Submitting the empty form gives three errors, one for each required field (list, key
			// and value), and saves nothing.
			DesarTester.ajax(tester, FORM + ":ok", "onclick");
			assertEquals(3, tester.getMessages(FeedbackMessage.ERROR).size());
			assertTrue(values.getUserListValues(list.getIdUserList()).isEmpty());

			// The list is chosen by its id as the select value, together with the key PAP and the
			// value Papel.
			DesarTester.ajax(tester, FORM + ":ok", "onclick", "fields:userListBorder:userList", list.getIdUserList().toString(),
					"fields:keyBorder:key", "PAP", "fields:valueBorder:value", "Papel");
			tester.assertRenderedPage(UserListValueTablePage.class);
			List<UserListValueDTO> saved = values.getUserListValues(list.getIdUserList());
			assertEquals(1, saved.size());
			// The table shows the value with the description of its list.
			tester.assertContains("Soportes de prueba");

			DesarTester.clickRowAction(tester, saved.get(0).getIdEntity(), "edit");
			DesarTester.ajax(tester, FORM + ":ok", "onclick", "fields:valueBorder:value", "Papel verjurado");
			// The edit is checked by looking the value up through the list's key and the value key
			// PAP.
			assertEquals("Papel verjurado", values.findByUserListValueKey(list.getKey(), "PAP").getValue());

			DesarTester.clickRowAction(tester, saved.get(0).getIdEntity(), "view");
			tester.assertRenderedPage(UserListValueEditPage.class);
			tester.assertContains("Papel verjurado");
		} finally {
			// The cleanup runs in its own transaction. It deletes every value of the list, then
			// the list, which it looks up again by its key.
			transaction.execute(status -> {
				for (UserListValueDTO value : values.getUserListValues(list.getIdUserList())) {
					values.deleteEntity(value);
				}
				lists.delete(lists.findByKey(list.getKey()));
				return null;
			});
		}
	}
}
