/*
 * Image verification page: the admin frame with VerifyImagesPanel as its main body, plus a panel
 * for downloading a report.
 */
package es.ralranor.dgpc.opac.web.admin;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.elbetor.admin.web.actions.verifyattachmetns.DownloadReportPanel;
import org.elbetor.admin.web.actions.verifyattachmetns.VerifyImagesPanel;

public class ImagesPage extends AdminOptionBasePage {

    public ImagesPage(PageParameters params) {
        super("admin/images", params);
        // Added after super() returns, beside the head, return link and main panel that the base
        // constructors already added.
        add(new DownloadReportPanel("downloadReportLink"));
    }

    @Override
    protected Component buildMainPanel(String id) {
        return new VerifyImagesPanel(id);
    }
}
