/*
 * Turns an audit-log action request into page parameters and names AuditLogPage as the page that
 * receives them. The query terms are carried from the request to the page only through those
 * parameters, which AuditLogPage decodes again.
 */
package es.ralranor.dgpc.opac.web.auditLog;

import es.ralranor.dgpc.opac.web.navigation.AuditLogQueryPageParameters;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.auditlog.web.action.request.AuditLogPageRequest;
import org.elbetor.commons.auditlog.web.action.request.AuditLogQueryDef;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;

public class AuditLogRequestHandler extends PageParametersRequestHandler {
	
	@Override
	public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
		
		// The cast assumes the director only sends AuditLogPageRequest instances here; any other
		// request type throws ClassCastException.
		AuditLogPageRequest searchRequest = (AuditLogPageRequest) actionRequest;
		
		PageParameters params = null;
		
		AuditLogQueryDef terms = searchRequest.getTerms();
		
		// With no terms the method returns null instead of empty parameters, so how the page
		// behaves then depends on the base handler and on fromPageParameters.
		if (null != terms) {
			params = AuditLogQueryPageParameters.toPageParameters(
					terms);
		}
		
		return params;
	}
	
	@Override
	public Class<? extends Page> getResponsePage() {
		return AuditLogPage.class;
	}

}
