/*
 * Turns an AttachmentActionRequest into page parameters for ItemAttachmentViewerPage. The query
 * definition is rebuilt with QueryBuilder and encoded first. The attachment file name and any
 * analytics event are then added to the same parameters, where the viewer page reads them back.
 */
package es.ralranor.dgpc.opac.web.item.attachments;

import es.ralranor.dgpc.opac.web.action.request.AttachmentActionRequest;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Class for item attachments viewer page request handler.
 */
public class ItemAttachmentsViewerPageRequestHandler extends
		PageParametersRequestHandler {

	@Autowired
	private QueryPageParameters queryPageParameters;
	@Autowired
	private WebAnalyticsService webAnalyticsService;


	@Override
	public PageParameters getPageParametersFromRequest(final IActionRequest actionRequest) {
		// A request of any other type throws ClassCastException here.
		final AttachmentActionRequest attachmentRequest = (AttachmentActionRequest) actionRequest;

		final QueryDef queryDef = QueryBuilder.build(
				attachmentRequest.getQueryDef());

		final PageParameters parameters =
			queryPageParameters.toPageParameters(queryDef);
		// With a null file name no identifier is added, and the viewer page then shows its empty
		// panel.
		if (attachmentRequest.getAttachmentFileName() != null) {
			Navigate.addAttachmentResourceIdentifier(parameters,
					attachmentRequest.getAttachmentFileName());
		}

		// The event is written only when present; otherwise the parameters carry just the query
		// and the file name.
		attachmentRequest.getWebAnalyticEvent().ifPresent(webAnalyticEvent -> this.webAnalyticsService.addWaEventToParams(webAnalyticEvent, parameters));

		return parameters;
		
	}

	@Override
	public Class<? extends Page> getResponsePage() {
		return ItemAttachmentViewerPage.class;
	}

}
