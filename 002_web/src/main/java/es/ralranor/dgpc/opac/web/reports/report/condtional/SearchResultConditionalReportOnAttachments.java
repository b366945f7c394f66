/*
 * Checks whether a report may print using the attachment file names a search result already
 * carries, so no service lookup is made. The inherited attachment rules decide.
 */
package es.ralranor.dgpc.opac.web.reports.report.condtional;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.reports.report.IReportAttachments;

import java.util.List;

public class SearchResultConditionalReportOnAttachments<T extends SearchResultDTO> 
	extends AbstractConditionalReportOnAttachments<T> {

	public SearchResultConditionalReportOnAttachments(IReportAttachments report) {
		super(report);
	}

	@Override
	public boolean reportCanPrint(T searchResult) {
		List<String> attachmentsFileName = searchResult.getAttachmentsFileName();
		return super.reportCanPrintAttachments(attachmentsFileName);
	}
}
