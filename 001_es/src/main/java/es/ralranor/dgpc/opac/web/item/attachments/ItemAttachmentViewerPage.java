/*
 * Shows one attachment in a viewer created by AttachmentsViewers, with the menu and logged-user
 * display hidden. The attachment identifier is read from the page parameters. When analytics are
 * enabled and the parameters carry an event, a tracking component is also added.
 */
package es.ralranor.dgpc.opac.web.item.attachments;

import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.item.attachments.viewers.AttachmentsViewers;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.utils.Strings;
import es.ralranor.web.analytics.GoogleAnalytics;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to show an attachment resource.
 */
//TODO multilanguage
public class ItemAttachmentViewerPage extends NubaBasePage {

	private static final Logger log =
			LoggerFactory.getLogger(ItemAttachmentViewerPage.class);

	@SpringBean
	private AttachmentsViewers attachmentsViewers;
	@SpringBean
	private WebAnalyticsService webAnalytics;
	/**
	 * Has the same type as webAnalytics. The enabled check below uses webAnalytics, and the event
	 * lookup uses this field.
	 */
	@SpringBean
	private WebAnalyticsService webAnalyticsService;
	

	/**
	 * Ctor.
	 * 
	 * @param params page parameters
	 */
	public ItemAttachmentViewerPage(final PageParameters params) {
		super("Visualización de archivo adjunto", params);

		if (log.isDebugEnabled()) {
			log.debug("ItemAttachmentViewerPage({})", params);
		}

		hideMenuAndLoggedUser();

		final String resourceIdentifierName =
				Navigate.extractAttachmentResourceIdentifier(params);
		// An empty panel still fills the attachment id, so the page markup has a component to
		// render when no identifier was given.
		if (Strings.isEmpty(resourceIdentifierName)) {
			log.warn("Empty resourceIdentifierName");
			add(new EmptyPanel("attachment"));
		} else {
			add(new Component[]{ attachmentsViewers.createViewer("attachment",
				new Model(resourceIdentifierName)) });
		}
		if(webAnalytics.isEnabled()) {
			// waEventFrom yields an Optional, so nothing is added when the parameters hold no
			// event.
			this.webAnalyticsService.waEventFrom(params)
					.ifPresent(wae -> add(GoogleAnalytics.onViewPageTrackEvent(wae)));
		}
	}
}
