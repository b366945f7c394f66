/*
 * Shows search results as a paged grid of MosaicPanel tiles, with the row and column counts taken
 * from OPACSettings. The constructor builds the GridView, moves it to the requested page and falls
 * back to the last page when that page is out of range. It then shows either a bookmarkable
 * navigator, whose links are built for view mode "mv", or a "norecords" label, depending on
 * whether there are any results. Selection events from each tile are forwarded to this panel's
 * onSelectedItem.
 */
package es.ralranor.dgpc.opac.web.results.views.mosaic;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.results.views.ResultsPanelBase;
import es.ralranor.dgpc.opac.web.results.views.detail.ResultsPagingNavigationProvider;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.table.paging.BookmarkablePagingNavigator;
import es.ralranor.web.wicket.components.table.paging.IBookmarkablePagingNavigationProvider;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.data.GridView;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class MosaicRepeaterPanel extends ResultsPanelBase {

    @SpringBean
    private OPACSettings opacSettings;

    private static final long serialVersionUID = 1L;
    private final GridView<?> gv;
    /**
     * These CSS classes alternate across tiles in onComponentTag below.
     */
    private static final String CLASS_EVEN = "even";
    private static final String CLASS_ODD = "odd";

    public MosaicRepeaterPanel(final String id, final QueryDef terms, final int page, final Integer highlightIdItem,
            final IResultsRowLinkVisibilityManager linkManager) {
        super(id);
        gv = new GridView("rows", newDataProvider(terms)) {

            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(final Item item) {
                // The page is read from the grid at populate time, so tiles carry the page
                // actually shown, which may differ from the constructor argument after clamping.
                final int page = gv.getCurrentPage();
                MosaicPanel mosaicPanel = new MosaicPanel("elemento", item, terms, page, "mv", highlightIdItem, linkManager) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected void onSelectedItem(Integer idItem, AjaxRequestTarget target) {
                        MosaicRepeaterPanel.this.onSelectedItem(idItem, target);
                    }

                    @Override
                    protected void onComponentTag(ComponentTag tag) {
                        super.onComponentTag(tag);
                        // Item indexes alternate the class: 0 gives even, 1 gives odd, 2 gives
                        // even again.
                        tag.put("class", item.getIndex()%2==0 ? CLASS_EVEN : CLASS_ODD);
                    }
                };
                item.add(mosaicPanel);
            }

            @Override
            protected void populateEmptyItem(Item item) {
                // GridView fills the unused cells of a short last row with empty items, so with 3
                // columns and 7 results the last row holds one tile and two EmptyPanels.
                item.add(new EmptyPanel("elemento"));
            }
        };
        // Items per page are rows times columns; for example, 4 rows and 3 columns give 12.
        gv.setRows(opacSettings.getMosaicThumbnailsRows());
        gv.setColumns(opacSettings.getMosaicThumbnailsCols());
        try {
            // Wicket throws IndexOutOfBoundsException for a page past the end. For example, with
            // 25 results at 12 per page there are pages 0 to 2, so a request for page 5 lands on
            // page 2.
            gv.setCurrentPage(page);
        } catch (IndexOutOfBoundsException e) {
            gv.setCurrentPage(gv.getPageCount() - 1);
        }
        add(gv);

        Label norecordsLabel = new Label("norecords", new ResourceModel("norecords"));

        IBookmarkablePagingNavigationProvider linkFactory = new ResultsPagingNavigationProvider("mv", terms);
        BookmarkablePagingNavigator navigator = new BookmarkablePagingNavigator("nav", gv, linkFactory);

        // With no results the navigator is hidden and the label is shown; otherwise the label is
        // hidden.
        if (gv.getDataProvider().size() != 0) {
            norecordsLabel.setVisible(false);
        } else {
            navigator.setVisible(false);
        }
        add(norecordsLabel);
        add(navigator);
    }

    @Override
    public int getRowCount() {
        return gv.getRowCount();
    }

    @Override
    public boolean pageHasImages() {
        return true;
    }
}
