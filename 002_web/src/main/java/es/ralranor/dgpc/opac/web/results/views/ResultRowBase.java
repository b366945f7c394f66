/*
 * Holds the behaviour shared by every search-result row whose model object is a SearchResultDTO.
 * Subclasses call its factory methods to build the thumbnail or placeholder, the view, edit and
 * delete links, and the detail-page URL. Each of these carries the query, page and view mode, so
 * navigation can return to the same results page. Row-click navigation, working-row highlighting
 * and unescaping of labels are switched by the injected OPACSettings. The thumbnail also carries
 * an attachment-view analytics event built from the item and the resource.
 */
package es.ralranor.dgpc.opac.web.results.views;

import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.action.request.DescriptionItemActionRequest;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.item.attachments.ThumbnailAttachmentPanel;
import es.ralranor.dgpc.opac.web.results.IResultsRowLinkVisibilityManager;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.analytics.WebAnalyticEvent;
import es.ralranor.web.wicket.template.FormMode;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.opac.web.analytics.WAEvent;
import org.elbetor.opac.web.analytics.WAParam;

/**
 * Base for all result rows (mosaic or normal).
 *
 */
public class ResultRowBase extends Panel {

    private static final long serialVersionUID = 1L;

    /**
     * Created when the field is initialised and shared with subclasses; this class never adds it
     * to the panel itself.
     */
    protected final WebMarkupContainer rowDivContainer = new WebMarkupContainer("resultRow");

    @SpringBean 
    private OPACSettings opacSettings;
    
    @SpringBean 
    private WebAnalyticsService webAnalyticsService;
    


    public ResultRowBase(String id, IModel<?> model) {
        super(id, model);
    }

    /**
     * Bundles the thumbnail options; the only caller here always passes false for the Open Graph
     * meta tags.
     */
    private static ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings buildThumbnailSettings(QueryDef terms, WebAnalyticEvent googleAnalyticsEventInfoList, boolean addOpenGrapMetaTags, String title, String descriptionUrl) {
        ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings settings = new ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings();
        settings.setTerms(terms);
        settings.setWebAnalyticEvent(googleAnalyticsEventInfoList);
        settings.setAddOpenGrapMetaTags(addOpenGrapMetaTags);
        settings.setTitle(title);
        settings.setDescriptionUrl(descriptionUrl);
        return settings;
    }

    /**
     * The cast assumes the row model holds a SearchResultDTO; any other object fails with a
     * ClassCastException.
     */
    public SearchResultDTO getSearchResultDTO() {
        return (SearchResultDTO) getDefaultModelObject();
    }

    /**
     * With this overload, rows without attachments get a non-breaking-space label instead of the
     * NoImage panel.
     */
    protected Component newThumbnailPanel(String id, QueryDef terms, Integer page, String viewMode) {
        return newThumbnailPanel(id, terms, false, page, viewMode);
    }
    
    protected Component newThumbnailPanel(String id, QueryDef terms, boolean showNoAttachmentImage, Integer page, String viewMode) {

        Component returnComponent = null;

        SearchResultDTO sr = getSearchResultDTO();

        // There are three outcomes: the NoImage panel, an empty placeholder label that keeps the
        // cell's layout, or a thumbnail of the first attachment.
        if (!sr.hasAttachments()) {
            if (showNoAttachmentImage) {
                returnComponent = new NoImage(id);
            } else {
                // Escaping is turned off so that "&nbsp;" renders as a space and not as literal
                // text.
                returnComponent = new Label(id, "&nbsp;").setEscapeModelStrings(false);
            }

        } else {

            List<String> attachmentsFileName = sr.getAttachmentsFileName();
            // Only the first attachment is shown, and this relies on hasAttachments() meaning the
            // list has at least one entry; an empty list would throw IndexOutOfBoundsException
            // here.
            String fileName = attachmentsFileName.get(0);
            String fileCaption = sr.getTitle();
            // This is the item detail page URL with the same terms, page and view mode, passed to
            // the thumbnail as its description link.
            String descriptionUrl = getDescriptionUrl(id, terms, sr.getIdItem(), page, viewMode);

            WebAnalyticEvent webAnalyticEvent = addGoogleAnalyticsEvents(fileName);

            ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings settings = buildThumbnailSettings(terms, webAnalyticEvent, false, fileCaption, descriptionUrl);

            ThumbnailAttachmentPanel tap = new ThumbnailAttachmentPanel(id, new Model<String>(fileName), settings);
            // Stopping propagation keeps a click on the thumbnail from also firing the row's
            // onclick navigation added by addOnRowClickNavigateToItemDetail; the ";" separator
            // appends to any existing handler.
            tap.add(new AttributeAppender("onclick", Model.of("event.stopPropagation();"), ";"));
            tap.setVisible(true);

            returnComponent = tap;
        }
        return returnComponent;
    }

    /**
     * Builds an ATTACHMENT_VIEW event whose referer is the results view, then adds the item
     * parameters and the resource parameters from the analytics service. It only builds and
     * returns the event; the caller attaches it through the thumbnail settings.
     */
    private WebAnalyticEvent addGoogleAnalyticsEvents(String resourceIdentifier) {
        WebAnalyticEvent.Builder eventBuilder = WebAnalyticEvent.webAnalyticEvent(WAEvent.ATTACHMENT_VIEW)
                .withParam(WAParam.ATTACHMENT_REFERER, WAEvent.RESULTS_VIEW.name());

        //Item Info
        Integer idItem = getSearchResultDTO().getIdItem();
        eventBuilder.withParams(webAnalyticsService.itemWAEventParams(idItem)); 
        
        //Resource Info
        eventBuilder.withParams(webAnalyticsService.resourceWAEventParams(resourceIdentifier)); 
        
        return eventBuilder.build();
    }

    /**
     * Links to SHOW_ITEM with the terms, page and view mode, so the detail page knows which
     * results page it came from.
     */
    protected Component newViewDetailLink(String id, QueryDef terms, int page, String viewMode) {

        Integer idItem = getSearchResultDTO().getIdItem();

        ResultsActionRequest itemRequest = ResultsActionRequest
                .builder(terms)
                .page(page)
                .viewMode(viewMode)
                .idItem(idItem)
                .build();

        return Director.get().buildLink(OPACAction.SHOW_ITEM, itemRequest, id);
    }

    /**
     * Both the edit and delete links go to the EDIT_DESCRIPTION action, and only the FormMode
     * tells them apart.
     */
    protected Component newEditDetailLink(String id, QueryDef terms, int page, String viewMode, boolean isVisible) {
        return createItemDetailLink(id, terms, FormMode.EDIT, page, viewMode, isVisible);
    }

    protected Component newDeleteDetailLink(String id, QueryDef terms, int page, String viewMode, boolean isVisible) {
        return createItemDetailLink(id, terms, FormMode.DELETE, page, viewMode, isVisible);
    }


    /**
     * The link is always built, and only its visibility depends on the caller's flag.
     */
    private Component createItemDetailLink(String id, QueryDef terms, FormMode formMode, int page, String viewMode, boolean isVisible) {

        Integer idItem = getSearchResultDTO().getIdItem();

        DescriptionItemActionRequest itemActionRequest = new DescriptionItemActionRequest(idItem, formMode, terms);
        itemActionRequest.setSearchTerms(terms);
        itemActionRequest.setPage(page);
        itemActionRequest.setViewMode(viewMode);

        Link<?> editLink = Director.get().buildLink(DESARAction.EDIT_DESCRIPTION, itemActionRequest, id);

        editLink.setVisible(isVisible);

        return editLink;
    }



    /**
     * Does nothing here; subclasses that handle selection override it.
     */
    protected void onSelectedItem(Integer idItem, AjaxRequestTarget target) {
    }


    @Override
    protected void onBeforeRender() {
        super.onBeforeRender();

        // When the setting allows HTML, every Label in the row is unescaped at any depth,
        // including those added by subclasses. This runs after super.onBeforeRender on each
        // render, so labels added later are also covered.
        if (opacSettings.getIsadAllowHtml()) {
            visitChildren(Label.class, new IVisitor<Component>() {
                @Override
                public Object component(Component component) {
                    Label label = (Label) component;
                    label.setEscapeModelStrings(false);
                    return CONTINUE_TRAVERSAL;
                }

            });
        }
    }

    /**
     * Builds the same SHOW_ITEM request as newViewDetailLink but turns it into a URL string. The
     * link is created only to read its page class and parameters and is never added to the page,
     * so id matters only for that throwaway link.
     */
    protected String getDescriptionUrl(String id, QueryDef terms, Integer idItem, Integer page, String viewMode) {

        ResultsActionRequest itemRequest = ResultsActionRequest
                .builder(terms)
                .idItem(idItem)
                .page(page)
                .viewMode(viewMode)
                .build();

        BookmarkablePageLink<?> buildLink = Director.get().buildLink(OPACAction.SHOW_ITEM, itemRequest, id);
        CharSequence itemPageUrl = getRequestCycle().urlFor(buildLink.getPageClass(), buildLink.getPageParameters());

        return itemPageUrl.toString();
    }



    /**
     * The parent's markup must contain "detailLink", "editLink" and "deleteLink". The detail link
     * is always visible, while edit and delete visibility comes from the link manager.
     */
    protected void addCrudLinks(
            MarkupContainer parent,
            QueryDef terms,
            int page,
            String viewMode,
            IResultsRowLinkVisibilityManager linkManager) {

        parent.add(newViewDetailLink("detailLink", terms, page, viewMode));
        parent.add(newEditDetailLink("editLink", terms, page, viewMode, linkManager.isResultsRowEditLinkVisible()));
        parent.add(newDeleteDetailLink("deleteLink", terms, page, viewMode, linkManager.isResultsRowDeleteLinkVisible()));
    }

    /**
     * When enabled, the whole row becomes clickable: the detail URL is placed inside a
     * single-quoted JavaScript string, and the cursor shows a pointer.
     */
    public void addOnRowClickNavigateToItemDetail(Component component, QueryDef terms, int page, String viewMode) {
        if (opacSettings.isResultsRowLinkEnabled()) {
            component.add(new AttributeAppender("onclick", new Model<String>("window.location='" + getDescriptionUrl("resultRow", terms, getSearchResultDTO().getIdItem(), page, viewMode) + "'"), ";"));
            component.add(new AttributeAppender("style", new Model<String>("cursor: pointer;"), ";"));
        }
    }
    /**
     * Highlights only when the setting is on and the ids match. The class alternates by parity, so
     * rowIndex 4 gives "highlight-even" and 3 gives "highlight-odd", and it is appended to
     * existing classes with a space.
     */
    protected void applyHighlightIfMatch(Component item, Integer rowIndex
            , Integer idItem, Integer highlightIdItem) {
        if (opacSettings.isHighlightWorkingRow()) {
            if (rowMatch(idItem, highlightIdItem)) {
                final String classCss = (rowIndex % 2 == 0) ? "highlight-even" : "highlight-odd";
                item.add(new AttributeAppender("class", new Model<String>(classCss), " "));
            }
        }
    }

    /**
     * A null highlight id never matches, but idItem must be non-null. compareTo compares the
     * values, whereas == on Integer objects would compare identity.
     */
    private boolean rowMatch(Integer idItem, Integer highlightIdItem) {
        return (highlightIdItem != null) && (idItem.compareTo(highlightIdItem) == 0);
    }

}
