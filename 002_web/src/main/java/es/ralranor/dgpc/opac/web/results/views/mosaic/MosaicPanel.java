/*
 * Builds one mosaic tile for a single search result by reading the SearchResultDTO held in the
 * repeater item and filling rowDivContainer with links, a thumbnail, a selection checkbox and
 * labels for reference code, title and dates. The checkbox state lives in a SelectedItemModel
 * keyed by the item id and the query, which reads its SearchHistory from this panel's injected
 * bean. Checkbox changes go through onSelectedItem, which the enclosing results panels override to
 * forward the event to themselves.
 */
package es.ralranor.dgpc.opac.web.results.views.mosaic;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.results.views.ResultRowBase;
import es.ralranor.dgpc.opac.web.results.views.detail.SelectedItemModel;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxCheckBox;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.AutoHiddenLabel;

public class MosaicPanel extends ResultRowBase {

    @SpringBean
    private OPACSettings opacSettings;

    @SpringBean
    private SearchHistory searchHistory;

    private static final long serialVersionUID = 1L;

    public MosaicPanel(String id, Item item, final QueryDef terms, int page, String viewMode, final Integer highlightIdItem, final IResultsRowLinkVisibilityManager linkManager) {
        super(id, item.getDefaultModel());
        // The cast requires the item's model to hold a SearchResultDTO; any other type throws
        // ClassCastException. idItem is final so the anonymous model and checkbox can capture it.
        SearchResultDTO searchResultDTO = (SearchResultDTO) item.getDefaultModel().getObject();
        final Integer idItem = searchResultDTO.getIdItem();

        addCrudLinks(rowDivContainer, terms, page, viewMode, linkManager);

        // The model gets its search history only through this override, which hands it the bean
        // injected into this panel.
        IModel selectedMode = new SelectedItemModel(idItem, terms) {
            @Override
            public SearchHistory getSearchHistory() {
                return MosaicPanel.this.searchHistory;
            }
        };

        Component thumbnailPanel = newThumbnailPanel("min", terms, true, page, viewMode);
        applyHighlightIfMatch(thumbnailPanel, item.getIndex(), idItem, highlightIdItem);
        rowDivContainer.add(thumbnailPanel);

        // Wicket's AjaxCheckBox updates selectedMode before calling onUpdate, so the forwarded
        // event runs once the model already holds the new state.
        final AjaxCheckBox checkSelectItem = new AjaxCheckBox("selectedItem", selectedMode) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate(final AjaxRequestTarget target) {
                onSelectedItem(idItem, target);
            }
        };
        // When selection is not allowed, the checkbox stays in the tree but is not rendered.
        checkSelectItem.setVisible(opacSettings.allowSelectItem());

        rowDivContainer.add(checkSelectItem);

        // get returns null if no child named detailLink was added, and the add chain below would
        // then throw NullPointerException.
        final MarkupContainer detailLink = (MarkupContainer) rowDivContainer.get("detailLink");

        // The PropertyModels read referenceCode, title and dates from the row's DTO each time the
        // labels render.
        detailLink.add(new AutoHiddenLabel("referenceCode", new PropertyModel(getDefaultModel(), "referenceCode")))
                .add(new Label("title", new PropertyModel(getDefaultModel(), "title")))
                .add(new AutoHiddenLabel("dates", new PropertyModel(getDefaultModel(), "dates")));
        // The same highlight check runs on both the thumbnail and the whole row container, with
        // identical index and id arguments.
        applyHighlightIfMatch(rowDivContainer, item.getIndex(), idItem, highlightIdItem);

        add(rowDivContainer);

    }
}
