package es.ralranor.dgpc.opac.web.reports.report.condtional;

import es.ralranor.dgpc.opac.web.reports.report.IReportAttachments;

import java.util.Iterator;
import java.util.List;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.mimetype.MimeType;
import org.elbetor.core.resources.mimetype.ResourceMimeType;
import org.elbetor.core.resources.store.ResourcesStore;

/**
 * Decides printability from a list of attachment names, with the rules taken from the report.
 */
abstract public class AbstractConditionalReportOnAttachments<T> 
	extends	AbstractConditionalReport<T> {
	
	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;
	
	@SpringBean
	private ResourceMimeType resourceMimeType;

	protected final IReportAttachments report;

	public AbstractConditionalReportOnAttachments(IReportAttachments report) {
		this.report = report;
	}
	
	/**
	 * Fails on an empty list only when the report demands printable attachments; otherwise every
	 * attachment must pass.
	 */
	protected boolean reportCanPrintAttachments(List<String> attachments) {
		Iterator<String> iterator = attachments.iterator();
		if (attachments.size() == 0 && report.reportMustHavePrintableAttachments()) {
			// POST: There must be at least one printable resource.
			return false;
		}
		while (iterator.hasNext()) {
			String next = iterator.next();
			if ( !reportCanPrintAttachment(next ) ) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Tells if the report can be printed with the current attachment or not.
	 * 
	 * @param resourceId resource's name
	 * 
	 * @return true if the resource can be printed, false in other case.
	 */
	private boolean reportCanPrintAttachment(String resourceId) {
		// Reports that do not use attachments accept any resource.
		if ( report.reportUseAttachments() ) {
			return 
				jasperReportsCanPrintExternalFile(resourceId);
		} else {
			return true;
		}
	}
	
	/**
	 * Tells if jasper reports is going to be able to print the external resource.
	 * 
	 * @param resourceId resource's name.
	 * 
	 * @return true if it can, false in other case.
	 */
	protected boolean jasperReportsCanPrintExternalFile(String resourceId) {
		// Only GIF, JPEG and PNG count as printable, since these are the image types the report
		// can embed.
		MimeType mimeType = resourceMimeType.getMimeType(resourceId);
		switch (mimeType) {
		case IMAGE_GIF: case IMAGE_JPEG: case IMAGE_PNG:
			return true;
		default:
			return false;
		}
	}

}
