package es.ralranor.dgpc.desar.web.modifications;

import static es.ralranor.dgpc.opac.sengine.SearchTermFactory.createSearchTerm;
import static org.junit.Assert.assertEquals;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.DesarTester;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.ItemModificationActionRequest;
import es.ralranor.dgpc.desar.web.modifications.widgets.ModificationResultsExtensionPoint;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.ITestPanelSource;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.commons.domain.VisibilityType;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.junit.Test;
import org.marc4j.marc.DataField;

/**
 * From the link on a search's results to the massive modification of the items found. On the
 * modification page the user chooses "set the visibility" and "replace a place", confirms on the next page
 * (which counts the items), and the work runs in the background with its progress; then every item found has
 * the new visibility and place, in the database and in the index. The confirmation's bookmarkable link, which
 * can't carry the list, opens the modification page of the same search.
 */
public class ItemModificationPageTest {

	private static final String FORM = "modificationsPanel:form";

	@Test
	public void setsTheVisibilityAndReplacesThePlaceOfTheItemsFound() throws Exception {
		String word = "masiva" + System.currentTimeMillis();
		ItemDTO first = TestDescriptions.save("Carta " + word, "Cadiz");
		ItemDTO second = TestDescriptions.save("Oficio " + word, "Cadiz");
		SettingsService settings = ProgramContext.bean("settingsService", SettingsService.class);
		settings.setValueByName("opac.web.massMods.enabled", "true");
		try {
			WicketTester tester = DesarTester.loggedIn("admin");

			QueryDef query = new QueryDef(Arrays.asList(createSearchTerm(SearchTermType.ANY_TERM, word)));
			tester.startPanel(new ITestPanelSource() {
				private static final long serialVersionUID = 1L;

				public Panel getTestPanel(String panelId) {
					return ProgramContext.bean(ModificationResultsExtensionPoint.class).build(panelId, query).get();
				}
			});
			tester.clickLink("panel:link");
			tester.assertRenderedPage(ItemModificationPage.class);

			DesarTester.ajax(tester, FORM + ":modifications:0:fieldBorder:field", "onchange", "modifications:0:fieldBorder:field", "visibility");
			tester.newFormTester(FORM).submit("addModification");
			DesarTester.ajax(tester, FORM + ":modifications:1:fieldBorder:field", "onchange", "modifications:1:fieldBorder:field", "place");
			DesarTester.ajax(tester, FORM + ":modifications:1:actionEnclosure:actionBorder:action", "onchange", "modifications:1:actionEnclosure:actionBorder:action", "replace");
			FormTester form = tester.newFormTester(FORM);
			form.setValue("modifications:0:parameters:valueBorder:value", "PRIVATE");
			form.setValue("modifications:1:parameters:valueBorder:value:place", "Cadiz");
			form.setValue("modifications:1:parameters:newValueBorder:newValue:place", "Sevilla");
			form.submit("execute");

			tester.assertRenderedPage(ItemModificationConfirmationPage.class);
			tester.assertContains("Se modificar\u00e1n 2 descripciones");
			tester.executeAjaxEvent("confirmationPanel:form:execute", "onclick");
			tester.assertVisible("confirmationPanel:form:progressWorkInfo");

			SearchService search = ProgramContext.bean("searchService", SearchService.class);
			for (int i = 0; i < 60 && search.countSearchItems(Arrays.asList(createSearchTerm(SearchTermType.ANY_TERM, word),
					createSearchTerm(SearchTermType.PLACE, "Sevilla"))) < 2; i++) {
				Thread.sleep(500);
			}
			for (ItemDTO item : TestDescriptions.items().getItemsList(Arrays.asList(first.getIdEntity(), second.getIdEntity()))) {
				assertEquals(VisibilityType.PRIVATE, item.getVisibility());
				assertEquals("Sevilla", ((DataField) item.getMarcRecord().getVariableField("651")).getSubfield('a').getData());
			}
			assertEquals(2, search.countSearchItems(Arrays.asList(createSearchTerm(SearchTermType.ANY_TERM, word),
					createSearchTerm(SearchTermType.PLACE, "Sevilla"))));
			tester.startPage(tester.getLastRenderedPage());
			tester.assertContains("Terminado");

			// the confirmation's bookmarkable link can't carry the list: it opens the modification page of the search
			BookmarkablePageLink<?> link = Director.get().buildLink(DESARAction.MASSIVE_ITEM_CONFIRMATION_UPDATE,
					new ItemModificationActionRequest(query, new ArrayList<>(), null), "link");
			tester.startPage(link.getPageClass(), link.getPageParameters());
			tester.assertRenderedPage(ItemModificationPage.class);
		} finally {
			settings.deleteSetting("opac.web.massMods.enabled");
			TestDescriptions.delete(first, second);
		}
	}
}
