/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports.components;

import es.ralranor.web.wicket.reports.ReportModel;
import es.ralranor.web.wicket.reports.jasper.JasperWicketResource;

import java.io.Serializable;
import java.util.Collections;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.ResourceLink;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.Model;

/**
 * Enlace que genera y descarga un informe que no pide parámetros.
 */
public class SingleReportLinkPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public SingleReportLinkPanel(String id, final ReportModel<?> report, SingleReportLinkPanelSettings settings) {
		super(id);
		SingleReportLinkPanelSettings linkSettings = settings == null ? new SingleReportLinkPanelSettings() : settings;

		ResourceLink<Void> link = new ResourceLink<Void>("link",
				new JasperWicketResource(report, Collections.<String, Object> emptyMap()));
		if (linkSettings.getWAEvent() != null) {
			// El evento de analítica que se anota al imprimir
			link.add(new AttributeModifier("data-wa-event", true, new Model<String>(linkSettings.getWAEvent().name())));
		}
		link.add(new Label("name", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return report.getName();
			}
		}));
		add(link);
	}

	/**
	 * Opciones del enlace: el evento de analítica web del clic.
	 */
	public static class SingleReportLinkPanelSettings implements Serializable {

		private static final long serialVersionUID = 1L;

		private Enum<?> waEvent;

		public Enum<?> getWAEvent() {
			return waEvent;
		}

		public SingleReportLinkPanelSettings setWAEvent(Enum<?> waEvent) {
			this.waEvent = waEvent;
			return this;
		}
	}
}
