/*
 * Checks how BackTo travels in page parameters. The generic BackTo converter must round-trip an
 * action with its request even when the page adds its own parameter of the same name.
 * BackToPageParametersConverter, with a single action registered, must return null both for
 * missing parameters and for an action it has no converter for.
 */
package org.elbetor.commons.web.wicket.director.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.junit.Before;
import org.junit.Test;

/**
 * The "volver" links of results, item and admin pages carry their BackTo in the page parameters.
 */
public class BackToPageParametersConverterTest {

	/**
	 * Minimal request holding one value, so the round trip can be checked on a plain field.
	 */
	static class PageRequest implements IActionRequest {
		private static final long serialVersionUID = 1L;
		final String page;

		PageRequest(String page) {
			this.page = page;
		}
	}

	/**
	 * Stores the request under "page", the same name the test then gives the page's own parameter,
	 * so the two would collide if BackTo kept its request under the plain name.
	 */
	static class PageRequestConverter implements IPageParametersConverter<PageRequest> {
		@Override
		public PageParameters toPageParameters(PageRequest request) {
			PageParameters params = new PageParameters();
			params.put("page", request.page);
			return params;
		}

		@Override
		public PageRequest fromPageParameters(PageParameters params) {
			return new PageRequest(params.getString("page"));
		}
	}

	private BackToPageParametersConverter converter;

	@Before
	public void setUp() {
		converter = new BackToPageParametersConverter();
		// Only SHOW_RESULTS gets a converter, and afterPropertiesSet runs after registering and
		// before any lookup.
		converter.register(OPACAction.SHOW_RESULTS, new PageRequestConverter());
		converter.afterPropertiesSet();
	}

	@Test
	public void backToSurvivesTheUrlBesideThePagesOwnParameters() {
		PageParameters params = PageParametersConverter.forClass(BackTo.class)
				.toPageParameters(BackTo.to(OPACAction.SHOW_RESULTS, new PageRequest("3")));
		// Added after BackTo is encoded. The decoded request must still read "3", not "7", so
		// BackTo keeps its request apart from the page's own parameters.
		params.put("page", "7");

		// The action is stored by its enum name under "backTo".
		assertEquals("SHOW_RESULTS", params.getString("backTo"));
		BackTo backTo = PageParametersConverter.forClass(BackTo.class).fromPageParameters(params);
		assertEquals(OPACAction.SHOW_RESULTS, backTo.getBackToAction());
		assertEquals("3", ((PageRequest) backTo.getBackToRequest()).page);
	}

	@Test
	public void noBackToOrAnUnregisteredActionGivesNone() {
		// Empty parameters have no "backTo" key, so the result is null.
		assertNull(converter.fromPageParameters(new PageParameters()));
		PageParameters params = new PageParameters();
		// SHOW_ITEM is a valid action name but has no converter registered in setUp, so it also
		// yields null rather than an error.
		params.put("backTo", OPACAction.SHOW_ITEM.name());
		assertNull(converter.fromPageParameters(params));
	}
}
