/*
 * Shows an item's attachments as a paged list of thumbnails, with at most the configured
 * thumbnails-per-item on each page. The attachment identifiers come from ItemService through a
 * detachable model that is also the panel's default model, so the same list drives both the rows
 * and the panel's own visibility. Each row gets an attachment-view analytics event and thumbnail
 * settings carrying the search terms, title and URL, and hands them to ThumbnailAttachmentPanel.
 */
package es.ralranor.dgpc.opac.web.item.attachments;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.item.attachments.ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.analytics.WebAnalyticEvent;

import java.util.List;

import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PageableListView;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigator;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.opac.web.analytics.WAEvent;
import org.elbetor.opac.web.analytics.WAParam;

/**
 * Solo se muestra el panel si existe al menos un adjunto.
 * 
 */
public class ItemAttachmentsPanel
    extends Panel
{

    @SpringBean
    private OPACSettings opacSettings;

    @SpringBean(name = "itemService")
    private ItemService itemService;

    @SpringBean
    private WebAnalyticsService webAnalyticsService;

    private static final long serialVersionUID = 1L;


    public ItemAttachmentsPanel(String id, final Integer idItem, final QueryDef terms, String title, String url)
    {
	super(id);

	// Loads the list lazily and detaches it after each request, so the list is not kept between
	// requests and is fetched again on the next render.
	IModel<List<String>> attachmentsModel = new LoadableDetachableModel<List<String>>()
	{

	    private static final long serialVersionUID = 1L;


	    @Override
	    protected List<String> load()
	    {
		return itemService.getAttachments(idItem);
	    }
	};
	setDefaultModel(attachmentsModel);

	// Page size; for example, with 6 per page and 14 attachments the view has three pages.
	int numberOfImagesVisible = opacSettings.getThumbnailsPerItem();

	PageableListView plv = new PageableListView("attachments", attachmentsModel, numberOfImagesVisible)
	{

	    private static final long serialVersionUID = 1L;


	    @Override
	    protected void populateItem(ListItem item)
	    {
				IModel itemDefaultModel = item.getDefaultModel();
		String resourceIdentifier = (String) itemDefaultModel.getObject();
		WebAnalyticEvent webAnalyticEvent = addGoogleAnalyticsEvents(idItem, resourceIdentifier);

				// Open Graph tags are requested for every row, so each image, audio or video
				// attachment adds its own set of og tags to the page head.
				ThumbnailAttachmentPanel.ThumbnailAttachmentPanelSettings settings = buildThumbnailSettings(terms, webAnalyticEvent,
						true, title, url);
				item.add(new ThumbnailAttachmentPanel("attach", itemDefaultModel, settings));

	    }

	};
	
	add(plv);
	add(new PagingNavigator("navigator", plv)
	    {

		private static final long serialVersionUID = 1L;


		@Override
		public boolean isVisible()
		{
		    // The pager appears only when the list spans more than one page: it shows for 14
		    // attachments at 6 per page and stays hidden for 5.
		    return plv.getPageCount() > 1;
		}
	    });

    }

    @Override
    public boolean isVisible()
    {
	// Reading the model here triggers the load; an empty list hides the whole panel, pager
	// included.
	return super.isVisible() && ((List<String>) getDefaultModelObject()).size() > 0;
    }


    private WebAnalyticEvent addGoogleAnalyticsEvents(Integer idItem, String resourceIdentifier)
    {
	// The event is built here and only passed on through the settings; the referer marks the item
	// view as its source, and the item and resource parameters come from WebAnalyticsService.
	return WebAnalyticEvent.webAnalyticEvent(WAEvent.ATTACHMENT_VIEW)
	    .withParam(WAParam.ATTACHMENT_REFERER, WAEvent.ITEM_VIEW.name())
	    .withParams(webAnalyticsService.itemWAEventParams(idItem))
	    .withParams(webAnalyticsService.resourceWAEventParams(resourceIdentifier)).build();
    }

    private ThumbnailAttachmentPanelSettings buildThumbnailSettings(QueryDef terms, WebAnalyticEvent webAnalyticEvent, boolean addOpenGrapMetaTags, String title, String descriptionUrl) {
    	ThumbnailAttachmentPanelSettings settings = new ThumbnailAttachmentPanelSettings();
    	settings.setTerms(terms);
		settings.setWebAnalyticEvent(webAnalyticEvent);
		settings.setAddOpenGrapMetaTags(addOpenGrapMetaTags);
		settings.setTitle(title);
		settings.setDescriptionUrl(descriptionUrl);
    	return settings;
    }


}
