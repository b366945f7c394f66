/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports.components;

import es.ralranor.web.wicket.reports.ReportModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * Lista de informes disponibles con un título: los que no piden parámetros se generan con un
 * enlace ({@link SingleReportLinkPanel}); los que sí, con su formulario ({@link ReportParamsPanel}),
 * que usa las fábricas de campos dadas y los valores iniciales por nombre de parámetro.
 */
public class ReportWizardPanel extends Panel {

	private static final long serialVersionUID = 1L;

	public ReportWizardPanel(String id, IModel<String> titleModel, List<?> reports, List<?> formComponentFactories,
			Map<String, String> defaultValues) {
		this(id, titleModel, reports, formComponentFactories, defaultValues, null);
	}

	public ReportWizardPanel(String id, IModel<String> titleModel, List<?> reports,
			final List<?> formComponentFactories, final Map<String, String> defaultValues,
			final SingleReportLinkPanel.SingleReportLinkPanelSettings linkSettings) {
		super(id, titleModel);
		setOutputMarkupId(true);

		add(new Label("title", titleModel));

		List<ReportModel<?>> reportList = new ArrayList<ReportModel<?>>();
		for (Object report : reports) {
			reportList.add((ReportModel<?>) report);
		}
		final List<Object> factories = formComponentFactories == null ? new ArrayList<Object>()
				: new ArrayList<Object>(formComponentFactories);

		add(new ListView<ReportModel<?>>("reports", reportList) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<ReportModel<?>> item) {
				ReportModel<?> report = item.getModelObject();
				if (report.getParameters().isEmpty()) {
					item.add(new SingleReportLinkPanel("report", report, linkSettings));
				} else {
					item.add(new ReportParamsPanel("report", report, factories, defaultValues));
				}
			}
		});
	}
}
