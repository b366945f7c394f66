/*
 * Base Wicket panel for item report views. It builds the settings for a single report link and
 * adds the item-print analytics event to them only when the injected analytics service says it is
 * enabled.
 */
package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.web.wicket.reports.components.SingleReportLinkPanel;

import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.opac.web.analytics.WAEvent;
import org.elbetor.opac.web.widgets.IItemReportPanel;

public class AbstractItemDetailReportPanel extends Panel implements IItemReportPanel {
	@SpringBean
	private WebAnalyticsService webAnalytics;
	
	public AbstractItemDetailReportPanel(String id) {
		super(id);
	}

	/**
	 * Returns new settings on each call. When analytics is disabled no event is set, so subclasses
	 * get plain settings.
	 */
	protected SingleReportLinkPanel.SingleReportLinkPanelSettings buildReportLinkSettings(){
		SingleReportLinkPanel.SingleReportLinkPanelSettings headSettings = new SingleReportLinkPanel.SingleReportLinkPanelSettings();
		if(webAnalytics.isEnabled()){
			headSettings.setWAEvent(WAEvent.ITEM_PRINT);
		}
		return headSettings;
	}

}
