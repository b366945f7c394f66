package es.ralranor.dgpc.opac.web.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.test.ProgramContext;

import org.apache.wicket.PageParameters;
import org.junit.Test;

/**
 * The query of a page from its parameters and back: one parameter per kind of term, a MARC field by
 * the name the search-field configuration gives its tags, and no query when there is only an order.
 */
public class QueryPageParametersTest {

	@Test
	public void pageParametersMakeTheQueryAndBack() {
		// The application is started before the bean is looked up; the tester itself is not used.
		ProgramContext.tester("opacApplication");
		QueryPageParameters queryPageParameters = ProgramContext.bean(QueryPageParameters.class);

		QueryDef query = queryPageParameters.fromPageParameters(
				new PageParameters("q=carta,df=1850,marc=scopeContent:arriendo,ob=re:1"));
		assertEquals("carta", query.getSearchTerm(SearchTermType.ANY_TERM).getValue());
		assertEquals("1850", query.getSearchTerm(SearchTermType.DATE_FROM).getValue());
		MarcSearchTerm marc = (MarcSearchTerm) query.getSearchTerm(SearchTermType.MARC_SUBFIELD);
		// The configuration names the tag 520a "scopeContent", and the name converts back to the
		// same tag.
		assertEquals("520a", marc.getTag());
		assertEquals("arriendo", marc.getValue());

		PageParameters back = queryPageParameters.toPageParameters(query);
		assertEquals("carta", back.getString("q"));
		assertEquals("1850", back.getString("df"));
		assertEquals("scopeContent:arriendo", back.getString("marc"));
		assertEquals("re:1", back.getString("ob"));

		// A page that has only an order gives an empty list of terms, not null.
		assertTrue(queryPageParameters.fromPageParameters(new PageParameters("ob=re:1")).getSearchTerms().isEmpty());
	}
}
