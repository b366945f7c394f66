/*
 * Checks whether a report may print for an item id. It fetches the item's attachment names from
 * the item service and applies the inherited rules: at least one attachment, and each one an image
 * type.
 */
package es.ralranor.dgpc.opac.web.reports.report.condtional;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.web.Services;
import es.ralranor.dgpc.opac.web.reports.report.IReportAttachments;

import java.util.List;

public class ItemConditionalReportOnAttachments 
	extends AbstractConditionalReportOnAttachments<Integer> {

	public ItemConditionalReportOnAttachments(IReportAttachments report) {
		super(report);
	}
	
	@Override
	public boolean reportCanPrint(Integer idItem) {	
		ItemService itemService = Services.get().getItemService();
		List<String> attachments = itemService.getAttachments(idItem);
		return reportCanPrintAttachments(attachments);
	}
}
