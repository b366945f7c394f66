/*
 * Checks that a saved ITEM_SERVICE fixed search changes what the item page shows, depending on who
 * is asking. The test creates two items through ItemFixture that differ only in their 245 title,
 * and saves the search in its own transaction. It then renders ItemPage for a visitor, logs in on
 * the same tester and renders it again. The search is deleted in the finally block, before
 * try-with-resources closes the fixture, so no enabled filter outlives the test.
 */
package es.ralranor.dgpc.opac.service.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.service.FixedSearchService;
import es.ralranor.dgpc.opac.service.dto.FixedSearchConditionDTO;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.type.FixedSearchConditionType;
import es.ralranor.dgpc.opac.type.FixedSearchType;
import es.ralranor.dgpc.opac.web.item.ItemFixture;
import es.ralranor.dgpc.opac.web.item.ItemPage;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.util.UUID;

import org.apache.wicket.PageParameters;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;
import org.marc4j.marc.MarcFactory;
import org.marc4j.utils.MarcBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * An enabled fixed search of type ITEM_SERVICE hides MARC fields from the users its conditions name: a public
 * visitor sees the description of an item its DAC function selects without the removed field, and the other
 * items whole; an administrator, whom a negated role leaves out, sees it whole.
 */
public class RecordSecurityTest {

	@Test
	public void fixedSearchRemovesFieldsFromTheRecordsItSelects() {
		// A random suffix makes the title unique to this run, so the condition can select only
		// this run's reserved item. The open item's title, "Otro " plus this title, contains it
		// without being equal to it, and the assertion on its page shows that such an item is not
		// selected.
		String title = "Expediente reservado " + UUID.randomUUID().toString().substring(0, 8);
		FixedSearchService fixedSearches = ProgramContext.bean("fixedSearchService", FixedSearchService.class);
		// Each execute call commits its own transaction, so the search is stored before any page
		// is requested, and the deletion is committed too.
		TransactionTemplate tx = new TransactionTemplate(ProgramContext.bean(PlatformTransactionManager.class));
		try (ItemFixture fixture = new ItemFixture()) {
			ItemDTO reserved = fixture.item(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
					.newDataField("245").addSubfield('a', title)
					.newDataField("520").addSubfield('a', "Datos personales del interesado").build());
			ItemDTO open = fixture.item(MarcBuilder.get().record(MarcFactory.newInstance().newRecord())
					.newDataField("245").addSubfield('a', "Otro " + title)
					.newDataField("520").addSubfield('a', "Datos personales del interesado").build());
			// The returned DTO is kept for its id, which the cleanup uses to load the entity
			// again.
			FixedSearchDTO filter = tx.execute(s -> fixedSearches.saveEntity(removeScopeContentForPublic(title)));
			try {
				WicketTester tester = ProgramContext.tester("opacApplication");

				// What the page shows (the page's models read the records within the visitor's request).
				tester.startPage(ItemPage.class, itemParameters(reserved));
				String page = tester.getServletResponse().getDocument();
				// The title still shows because the term removes only the 520 field, not the whole
				// record.
				assertTrue(page.contains(title));
				assertFalse(page.contains("Datos personales del interesado"));

				tester.startPage(ItemPage.class, itemParameters(open));
				assertTrue(tester.getServletResponse().getDocument().contains("Datos personales del interesado"));

				// The administrator holds PUBLIC too, but the condition leaves ADMIN out.
				tester.startPage(BaseLoginPage.class);
				FormTester login = tester.newFormTester("loginForm");
				login.setValue("login", "admin");
				login.setValue("password", "admin");
				login.submit();
				// The same session, now authenticated, requests the reserved item again.
				tester.startPage(ItemPage.class, itemParameters(reserved));
				assertTrue(tester.getServletResponse().getDocument().contains("Datos personales del interesado"));
			} finally {
				// Running in finally removes the search even when an assertion fails, so its
				// hidden field cannot leak into other tests.
				tx.execute(s -> {
					fixedSearches.deleteEntity(fixedSearches.getEntity(filter.getIdEntity()));
					return null;
				});
			}
		}
	}

	/**
	 * Builds the search without saving it (null id). Its one term removes the fields named by its
	 * value (every 520) from items that match its condition (a 245 subfield with this title).
	 */
	private static FixedSearchDTO removeScopeContentForPublic(String title) {
		FixedSearchDTO search = new FixedSearchDTO(null);
		search.setTitle(title);
		search.setType(FixedSearchType.ITEM_SERVICE);
		FixedSearchConditionDTO condition = new FixedSearchConditionDTO();
		condition.setConditionType(FixedSearchConditionType.ROLE);
		condition.setConditionValue("!ADMIN,PUBLIC");
		search.getFixedConditions().add(condition);
		FixedTermDTO term = new FixedTermDTO();
		term.setSearchTermType(ItemDTOModifyAction.REMOVE_MARC_DATAFIELDS.name());
		// The title is put between quotes as it is; the UUID prefix adds only hex digits, so the
		// expression stays well formed.
		term.setCondition("itemContains(dataFields[tag='245']/subfields[data='" + title + "'])");
		term.setValue("dataFields[tag='520']");
		search.getFixedTerms().add(term);
		return search;
	}

	private static PageParameters itemParameters(ItemDTO item) {
		PageParameters parameters = new PageParameters();
		// The page takes the item's entity id as the "i" parameter.
		parameters.put("i", item.getIdEntity().toString());
		return parameters;
	}
}
