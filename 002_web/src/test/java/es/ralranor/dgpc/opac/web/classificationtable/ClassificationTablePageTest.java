package es.ralranor.dgpc.opac.web.classificationtable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.web.results.ResultsTestData;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The classification table shows the fonds of the index as a tree; a fonds opens on a click to
 * show the descriptions below it, and offers a link to its results.
 */
public class ClassificationTablePageTest {

	private ResultsTestData data;

	private WicketTester tester;

	@Before
	public void createDescriptions() {
		// Fresh descriptions for each test, removed after it even if the test fails.
		data = new ResultsTestData().create();
	}

	@After
	public void removeDescriptions() {
		data.remove();
	}

	@Test
	public void aFondsExpandsToTheDescriptionsBelowIt() {
		tester = ProgramContext.tester("opacApplication");
		PageParameters params = new PageParameters();
		params.put("q", data.word);
		tester.startPage(ClassificationTablePage.class, params);
		tester.assertRenderedPage(ClassificationTablePage.class);

		String fonds = "Fondo " + data.fondsWord;
		if (nodeLink(fonds) == null) {
			// several fonds in the index: they hang from a root of their own, shut at first
			tester.clickLink("classificationTableMainPanel:content:treeTable:i:0:sideColumns:0:nodeLink", true);
		}
		String fondsLink = nodeLink(fonds);
		assertTrue(fonds, fondsLink != null);
		// Before the fonds is expanded, its descriptions are not in the page.
		assertFalse(tester.getServletResponse().getDocument().contains("Carta " + data.word));

		tester.clickLink(fondsLink, true);
		String response = tester.getServletResponse().getDocument();
		assertTrue(response.contains("Carta " + data.word));
		assertTrue(response.contains("Informe " + data.word));
		// The count label sits beside the node link, e.g. "...:i:3:sideColumns:0:nodeLink" becomes
		// "...:i:3:extraPanel:descendants:label". The 2 counts the Carta and Informe descriptions.
		tester.assertLabel(fondsLink.replaceFirst("sideColumns:0:nodeLink$", "extraPanel:descendants:label"),
				"ver 2 resultados");
	}

	/** Path of the link of the tree node shown with this title, or null. */
	private String nodeLink(String title) {
		List<String> paths = new ArrayList<>();
		// Visits the whole page; a node matches when its label, inside a component called
		// nodeLink, equals the title exactly.
		tester.getLastRenderedPage().visitChildren(Label.class, (Component c) -> {
			if ("label".equals(c.getId()) && "nodeLink".equals(c.getParent().getId())
					&& title.equals(c.getDefaultModelObjectAsString())) {
				paths.add(c.getParent().getPageRelativePath());
			}
			return Component.IVisitor.CONTINUE_TRAVERSAL;
		});
		// First match in visiting order.
		return paths.isEmpty() ? null : paths.get(0);
	}
}
