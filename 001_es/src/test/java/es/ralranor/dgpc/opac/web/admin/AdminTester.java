package es.ralranor.dgpc.opac.web.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;

/**
 * A WicketTester on one of the applications, with a user logged in through the login page, and the steps
 * the administration tests share: open a page, follow a link of a table row, fill and accept an entity form.
 */
final class AdminTester {

	final WicketTester tester;

	private AdminTester(String application) {
		tester = ProgramContext.tester(application);
	}

	/**
	 * @return a tester whose session belongs to the user, logged in through the login page
	 */
	static AdminTester login(String application, String user, String password) {
		AdminTester admin = new AdminTester(application);
		admin.tester.startPage(BaseLoginPage.class);
		FormTester form = admin.tester.newFormTester("loginForm");
		form.setValue("login", user);
		form.setValue("password", password);
		form.submit();
		return admin;
	}

	static AdminTester admin() {
		// The admin/admin account of the opac application, used by these tests.
		return login("opacApplication", "admin", "admin");
	}

	String text() {
		// Tags become spaces and whitespace runs one space, so "<td>a</td><td>b</td>" reads " a b
		// ". This lets phrases split across cells be matched.
		return tester.getServletResponse().getDocument().replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ");
	}

	void open(Class<? extends Page> page) {
		tester.startPage(page);
		tester.assertRenderedPage(page);
	}

	/**
	 * Follows the link (view, edit or delete) of the table row that shows the text.
	 */
	void clickRowLink(String rowText, String link) {
		// (?s) lets a row span lines. The lazy group ends each row at the first </tr> after its
		// opening tag.
		Matcher rows = Pattern.compile("(?s)<tr[^>]*>(.*?)</tr>").matcher(tester.getServletResponse().getDocument());
		while (rows.find()) {
			if (rows.group(1).contains(rowText)) {
				// The component path is taken from the link URL: the text after the first
				// ":number:" up to the link id, before "::ILinkListener". Only the first such link
				// in the row is followed.
				Matcher href = Pattern.compile(":\\d+:([^:\"]*(?::[^:\"]+)*:" + link + ")::ILinkListener").matcher(rows.group(1));
				assertTrue("link " + link + " in the row of " + rowText, href.find());
				tester.clickLink(href.group(1));
				return;
			}
		}
		throw new AssertionError("no row shows " + rowText);
	}

	/**
	 * Fills the fields of the entity form (paths below the form) and accepts it.
	 */
	void accept(String formPath, Map<String, String> values) {
		FormTester form = tester.newFormTester(formPath, false);
		for (Map.Entry<String, String> value : values.entrySet()) {
			Component field = tester.getComponentFromLastRenderedPage(formPath + ":" + value.getKey());
			if (field instanceof DropDownChoice) {
				// the choice shown with that text
				@SuppressWarnings("unchecked")
				DropDownChoice<Object> choice = (DropDownChoice<Object>) field;
				// Picks the index of the first choice whose displayed text equals the value. A
				// text no choice shows runs past the list and throws IndexOutOfBoundsException.
				int index = 0;
				while (!String.valueOf(choice.getChoiceRenderer().getDisplayValue(choice.getChoices().get(index)))
						.equals(value.getValue())) {
					index++;
				}
				form.select(value.getKey(), index);
			} else {
				form.setValue(value.getKey(), value.getValue());
			}
		}
		// The ok button is pressed through its Ajax onclick event rather than a plain form submit.
		tester.executeAjaxEvent(formPath + ":ok", "onclick");
	}

	/**
	 * An entity table page (the entity table at tablePath): a required field left empty is refused with its message; two entries are created
	 * and listed, the first is edited and both are deleted.
	 */
	void crud(Class<? extends Page> tablePage, String tablePath, String formPath, String requiredField, String requiredMessage,
			Map<String, String> first, Map<String, String> second, Map<String, String> edit, String label) {
		open(tablePage);
		tester.clickLink(tablePath + ":newEntity");
		Page editPage = tester.getLastRenderedPage();
		// A copy of the first entry with the required field emptied. The form must then stay on
		// the edit page showing only the required message.
		Map<String, String> empty = new java.util.HashMap<String, String>(first);
		empty.put(requiredField, "");
		accept(formPath, empty);
		tester.assertErrorMessages(new String[] { requiredMessage });
		assertEquals(editPage, tester.getLastRenderedPage());
		for (Map<String, String> values : new Map[] { first, second }) {
			open(tablePage);
			tester.clickLink(tablePath + ":newEntity");
			accept(formPath, values);
			tester.assertRenderedPage(tablePage);
		}
		open(tablePage);
		// label is the key whose value identifies an entry's row in the table text.
		String firstLabel = first.get(label), secondLabel = second.get(label), edited = edit.get(label);
		assertTrue(text().contains(firstLabel) && text().contains(secondLabel));
		clickRowLink(firstLabel, "edit");
		accept(formPath, edit);
		tester.assertRenderedPage(tablePage);
		open(tablePage);
		assertTrue(text().contains(edited));
		// The edited first entry and the second entry are each deleted through the row link,
		// confirmed with the form's ok, then checked gone.
		for (String row : new String[] { edited, secondLabel }) {
			open(tablePage);
			clickRowLink(row, "delete");
			tester.executeAjaxEvent(formPath + ":ok", "onclick");
			tester.assertRenderedPage(tablePage);
			open(tablePage);
			assertFalse(row + " deleted", text().contains(row));
		}
	}
}
