package org.elbetor.admin.web.actions.verifyattachmetns;

import es.ralranor.dgpc.desar.service.AttachmentService;

import java.io.File;

import org.apache.wicket.markup.html.link.DownloadLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Enlace de descarga del informe de documentos asociados no accesibles que deja la verificación.
 * El informe se genera en el momento de pulsar el enlace, con el estado guardado entonces.
 */
public class DownloadReportPanel extends Panel {

	private static final long serialVersionUID = 1L;

	/**
	 * Nombre con el que se descarga el informe.
	 */
	private static final String REPORT_FILE_NAME = "attachments-report.txt";

	@SpringBean
	private AttachmentService attachmentService;

	public DownloadReportPanel(String id) {
		super(id);
		// Each click loads a new report through the detachable model, and setDeleteAfterDownload
		// removes the file once it has been sent, so a file is never served twice.
		add(new DownloadLink("link", new LoadableDetachableModel<File>() {
			private static final long serialVersionUID = 1L;

			@Override
			protected File load() {
				return attachmentService.generateAttachmentReportFile();
			}
		}, REPORT_FILE_NAME).setDeleteAfterDownload(true));
	}
}
