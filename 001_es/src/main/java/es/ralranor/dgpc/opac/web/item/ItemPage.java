/*
 * Builds the item detail page from its page parameters. It reads the item id first and sends the
 * user to the simple search page when no item with that id is found. Otherwise it assembles a
 * detail panel, a hidden report panel and a head panel. The query definition, page number, view
 * mode and back-to target are all decoded from the same parameters and handed to those panels, and
 * the head panel's print action shows or hides the report panel.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.item.help.ItemHelpPage;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.StringValueConversionException;
import org.elbetor.authorities.web.item.NavigationPanelAuthorityModalCreatorImpl;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for item detail page.
 */
public class ItemPage extends NubaBasePage {
	private static final Logger log = LoggerFactory.getLogger(ItemPage.class);

	@SpringBean(name = "desar.itemService")
	private ItemService itemServiceDesar;
	@SpringBean
	private WebAnalyticsService webAnalytics;

	@SpringBean
	private QueryPageParameters queryPageParameters;

	/**
	 * ctor.
	 * 
	 * @param params
	 *            page parameters
	 */
	public ItemPage(final PageParameters params) {
		super("Detalle de Registro", params);

		// A missing or unconvertible item parameter yields null here rather than an exception, and
		// the existence check below then treats it as not found.
		final Integer idItem = extractIdem(params);

		// Returning right after setResponsePage leaves this page with no child components, because
		// every add below needs a valid item.
		if (!itemExists(idItem)) {
			log.warn("Cannot find item #{}", idItem);
			setResponsePage(SimpleSearchPage.class);
			return;
		}

		final QueryDef queryDef = queryPageParameters.fromPageParameters(params);

		final int page = Navigate.extractPageParam(params);
		final String viewMode = Navigate.extractViewModeParameter(params);
		final BackTo backTo = (BackTo) PageParametersConverter
				.forClass(BackTo.class).fromPageParameters(params);
		log.debug("BackTo {} with PageParameters {}", backTo, params);

		final GenericNavigationPanelCreator genericNavigationPanelCreator = new NavigationPanelAuthorityModalCreatorImpl();

		final Component itemDetailPanel = new ItemDetailPanel("itemDetail", idItem, queryDef, page,
			viewMode, new ItemDetailPanelSettings(), genericNavigationPanelCreator);
		add(itemDetailPanel);

		final ItemReportFactory itemReportFactory = new ItemReportFactory();
		final Panel itemReportPanel = itemReportFactory.createItemReportPanel("itemReports",
				idItem, queryDef, new ItemDetailReportPanel.ItemDetailReportPanelSettings(true, true), false);
		// The placeholder tag keeps an element in the output while the panel is invisible, so an
		// Ajax update can later swap the shown panel into place. Without it, the first toggle to
		// visible would have nothing to replace.
		itemReportPanel.setOutputMarkupId(true);
		itemReportPanel.setOutputMarkupPlaceholderTag(true);
		itemReportPanel.setVisible(false);
		add(itemReportPanel);

		// The anonymous subclass captures itemReportPanel, which is why that panel must be a final
		// local declared before this point.
		add(new ItemHeadPanel("itemHead", new Model("Detalle de registro"), queryDef, page,
				viewMode, idItem, backTo, webAnalytics) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onHelpClick() {
				setResponsePage(ItemHelpPage.class);
			}

			@Override
			protected void onPrintClick(final AjaxRequestTarget target) {
				itemReportPanel.setVisible(!itemReportPanel.isVisible());
				// target is null when the print click did not arrive over Ajax. The visibility
				// change then shows up on the next full render of the page.
				if (target != null) {
					target.addComponent(itemReportPanel);
				}
			}
		});
	}

	/**
	 * Check if item exists in DESAR.
	 *
	 * @param idItem Id of item
	 * @return true if item exists in DESAR
	 */
	private boolean itemExists(final Integer idItem) {
		// Short-circuits on null, so the item service is never asked for a null id.
		return idItem != null && itemServiceDesar.getItem(idItem) != null;
	}

	/**
	 * Catches only StringValueConversionException. For example, a non-numeric item parameter logs
	 * a warning and returns null.
	 */
	private Integer extractIdem(final PageParameters params) {
		Integer idItem = null;
		try {
			idItem = Navigate.extractItemId(params);
		} catch (final StringValueConversionException e) {
			log.warn("Parametro Item no válido. ¿Se ha manipulado manualmente? {}", params);
		}
		return idItem;
	}

}
