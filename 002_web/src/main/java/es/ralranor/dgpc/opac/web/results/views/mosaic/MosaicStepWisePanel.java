/*
 * Shows search results as a mosaic that grows step by step. StepwiseDivTail asks the nested
 * provider for chunks of results and renders each result as a MosaicPanel, loading more either on
 * scroll or through a load-more button. After each chunk, a JavaScript call asks for the masonry
 * layout to be redone once images load. The provider pages through SearchService by integer offset
 * and caches the total count, which getRowCount returns.
 */
package es.ralranor.dgpc.opac.web.results.views.mosaic;

import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.results.views.ResultsPanelBase;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.repeater.stepwise.AbstractStepwiseTail;
import es.ralranor.web.wicket.components.repeater.stepwise.IStepwiseForwardProvider;
import es.ralranor.web.wicket.components.repeater.stepwise.StepChunk;
import es.ralranor.web.wicket.components.repeater.stepwise.StepwiseDivTail;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class MosaicStepWisePanel extends ResultsPanelBase {

    @SpringBean
    private OPACSettings opacSettings;

    @SpringBean(name = "searchService")
    private SearchService searchService;

    private final SearchResultDTOStepwiseProvider provider;

    public MosaicStepWisePanel(final String id, final QueryDef terms, final int page, final Integer highlightIdItem,
            final IResultsRowLinkVisibilityManager linkManager) {
        super(id);
        // Each step loads one and a half grids, truncated by the cast: 4×3 gives 18, and 3×3 gives
        // 13.5, which becomes 13.
        int itemsPerPage = (int) (1.5 * opacSettings.getMosaicThumbnailsRows() * opacSettings.getMosaicThumbnailsCols());
        boolean automaticScroll = opacSettings.getMosaicStepwiseAutomatic();
        // The load-more button is shown only when automatic scrolling is off, so exactly one of
        // the two ways of loading is active.
        AbstractStepwiseTail.Settings settings = new AbstractStepwiseTail.Settings().setItemsPerPage(itemsPerPage).setAutomaticScroll(automaticScroll).setShowLoadMoreButton(!automaticScroll);
        provider = new SearchResultDTOStepwiseProvider(terms, searchService);
        add(new StepwiseDivTail<Integer, SearchResultDTO>("results", provider, settings) {

            @Override
            protected void populateItem(final Item<SearchResultDTO> item, String componentId) {
                // Unlike the paged grid, every tile gets the constructor's page value.
                MosaicPanel mosaicPanel = new MosaicPanel(componentId, item, terms, page, "mv", highlightIdItem, linkManager) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected void onSelectedItem(Integer idItem, AjaxRequestTarget target) {
                        MosaicStepWisePanel.this.onSelectedItem(idItem, target);
                    }
                };
                item.add(mosaicPanel);
            }

            @Override
            protected void onNextPage(final AjaxRequestTarget target) {
                // This is appended to each Ajax response that adds a chunk, so the newly added
                // thumbnails are laid out after their images load.
                target.appendJavascript("Nuba.masonry.layoutOnImagesLoaded();");
            }
        });
    }

    @Override
    public int getRowCount() {
        return provider.size();
    }

    @Override
    public boolean pageHasImages() {
        return true;
    }

    /**
     * Keys are result offsets, and each chunk's next key is the offset where the following chunk
     * starts.
     */
    private static class SearchResultDTOStepwiseProvider implements IStepwiseForwardProvider<Integer, SearchResultDTO> {

        private final QueryDef terms;
        private final SearchService searchService;
        /**
         * Stays null until the first size() call and then holds the total count.
         */
        private Integer cachedSize = null;

        private SearchResultDTOStepwiseProvider(final QueryDef terms, final SearchService searchService) {
            this.terms = terms;
            this.searchService = searchService;
        }

        @Override
        public Integer getFirstKey() {
            return 0;
        }

        @Override
        public StepChunk<Integer, SearchResultDTO> forward(final Integer start, final int count) {
            // A null start is treated as offset 0.
            int first = Optional.ofNullable(start).orElse(0);
            final List<SearchResultDTO> searchResultDTOS = searchService.searchItems(terms.getSearchTerms(), terms.getOrderBy(), first, count);
            final Iterator<SearchResultDTO> iterator = searchResultDTOS.iterator();
            // The next key always advances by count, whatever the number of results returned; for
            // example, start 18 and count 18 give 36 even if only 5 results came back.
            return new StepChunk<>(iterator, first + count);
        }

        @Override
        public IModel<SearchResultDTO> model(final SearchResultDTO searchResultDTO) {
            return Model.of(searchResultDTO);
        }

        public int size() {
            // The assignment inside the lambda stores the count on first use, so later calls
            // return it without querying. The count uses only the search terms; order does not
            // affect it.
            return Optional.ofNullable(cachedSize).orElseGet(() -> cachedSize = searchService.countSearchItems(terms.getSearchTerms()));
        }

        /**
         * Does nothing, so cachedSize is never cleared here and keeps its value across calls.
         */
        public void detach() {

        }
    }
}
