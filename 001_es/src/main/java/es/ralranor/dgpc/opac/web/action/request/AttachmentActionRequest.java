/*
 * Carries a query definition together with an attachment file name and an optional analytics
 * event, reusing QueryDefActionRequest for the query part.
 */
package es.ralranor.dgpc.opac.web.action.request;

import es.ralranor.web.analytics.WebAnalyticEvent;

import java.util.Optional;

public class AttachmentActionRequest extends QueryDefActionRequest {


	private final String attachmentFileName;
	private final WebAnalyticEvent webAnalyticEvent;

	public AttachmentActionRequest(QueryDef queryDef, String attachmentFileName, WebAnalyticEvent eventInfoList) {
		super(queryDef);
		this.attachmentFileName = attachmentFileName;
		this.webAnalyticEvent = eventInfoList;
	}


	/**
	 * The event is wrapped in Optional because the constructor accepts null for it; the file name
	 * getter returns its value unwrapped, null included.
	 */
	public Optional<WebAnalyticEvent> getWebAnalyticEvent() {
		return Optional.ofNullable(this.webAnalyticEvent);
	}

	public String getAttachmentFileName(){
		return this.attachmentFileName;
	}

	@Override
	public String toString() {
		return "AttachmentActionRequest [attachmentFileName=" + attachmentFileName + ", eventInfoList=" + webAnalyticEvent
				+ "]";
	}

	

	
}
