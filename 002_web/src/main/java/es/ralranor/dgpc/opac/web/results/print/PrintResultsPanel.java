/*
 * Shows a print dialog for search results with the total and selected counts, the query, a report
 * chooser, a print button and a cancel button. Counts are recomputed from the session's
 * SearchHistory on every render, so the labels and the print limit follow selection changes made
 * after construction. Printing builds a report stream from the chosen report, restricted to the
 * selected items when any are selected. The stream is sent by AJAX download or, without
 * JavaScript, as the direct response. Subclasses supply the advanced-user roles and the action run
 * on cancel.
 */
package es.ralranor.dgpc.opac.web.results.print;

import es.ralranor.auth.Role;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.reports.report.IReport;
import es.ralranor.dgpc.opac.web.search.HumanQueryPanel;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.analytics.GoogleAnalytics;
import es.ralranor.web.analytics.WebAnalyticEvent;
import es.ralranor.web.wicket.SessionModel;
import es.ralranor.web.wicket.components.AJAXDownload;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Set;

import org.apache.wicket.Session;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.basic.EnclosureContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.StatelessForm;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.resource.IResourceStream;
import org.elbetor.opac.web.analytics.WAEvent;
import org.elbetor.opac.web.analytics.WAParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PrintResultsPanel extends Panel {
	/**
	 * These roles decide both which reports are offered and which record limit applies.
	 */
	public abstract Role[] getAdvancedReportsRole();

	/**
	 * Total number of results of the query; it is used when nothing is selected.
	 */
	private final int recordCount;
	private final QueryDef terms;
	private final Label selectedCountLabel;
	private final Label tooManyLabel;
	private final Button printButton;
	/**
	 * Set by the print button and read by cancel, so no cancel event is sent after a print. Being
	 * transient, it is back to false if the panel is serialized and restored.
	 */
	private transient boolean reportPrinted;
	private static final Logger log = LoggerFactory.getLogger(PrintResultsPanel.class);

	@SpringBean
	private SearchHistory searchHistory;
	@SpringBean
	private OPACSettings opacSettings;
	@SpringBean
	private WebAnalyticsService webAnalytics;
	/**
	 * The dropdown's PropertyModel reads and writes this field by the name "selectedReport", so
	 * renaming it breaks that binding.
	 */
	private final ResultsAvailableReport selectedReport;
	private static final long serialVersionUID = 1L;

	public PrintResultsPanel(String id, final QueryDef terms, final int recordCount) {
		super(id);

		this.recordCount = recordCount;
		this.terms = terms;

		BoxRoundedBorders border = new BoxRoundedBorders("roundedBorders");
		add(border);

		// registros encontrados
		IModel<NumberPluralObject> recordCountModel = new Model(new NumberPluralObject(recordCount));
		// The resource string can use the number and plural properties of NumberPluralObject, for
		// example to write "1 registro" versus "3 registros".
		border.add(new Label("recordCount", new StringResourceModel("recordCount", recordCountModel)));

		// registros seleccionados
		IModel<String> selectedModel = new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				int cntSelected = searchHistory.countSelectedItems(terms);
				StringResourceModel stringModel = new StringResourceModel("selectedCount", PrintResultsPanel.this,
						new Model(new NumberPluralObject(cntSelected)));
				return stringModel.getString();
			}
		};
		selectedCountLabel = new Label("selectedCount", selectedModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				int cntSelected = searchHistory.countSelectedItems(terms);
				// Hidden when nothing is selected or when everything is selected. With 50 results,
				// 0 or 50 selected hide it, while 12 selected shows it.
				return cntSelected > 0 && cntSelected != recordCount;
			}
		};
		// A placeholder tag lets an AJAX update re-show a label that was rendered hidden;
		// updateSelectedCountLabel relies on this.
		selectedCountLabel.setOutputMarkupPlaceholderTag(true);
		border.add(selectedCountLabel);

		// consulta utilizada
		border.add(new HumanQueryPanel("humanQuery", terms));

		// demasiados registros para un informe
		tooManyLabel = new Label("tooMany", new ResourceModel("tooMany")){
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				return areTooManyRecords();
			}
		};
		tooManyLabel.setOutputMarkupPlaceholderTag(true);
		border.add(tooManyLabel);

		// combo informes disponibles
		Form<?> form = new StatelessForm("printForm");
		final IChoiceRenderer<ResultsAvailableReport> renderer = new ChoiceRenderer<ResultsAvailableReport>("title", "idReport");
		final PropertyModel<ResultsAvailableReport> model = new PropertyModel<ResultsAvailableReport>(this, "selectedReport");
		// The report list depends on whether the user holds an advanced role in any organization.
		List<? extends ResultsAvailableReport> availableReports = ResultsAvailableReports.getAvailableReports(currentUserCanPrintAdvancedReport(), opacSettings);
		final DropDownChoice<ResultsAvailableReport> choice = new DropDownChoice<ResultsAvailableReport>("availableReports",
				model, availableReports, renderer);
		choice.setRequired(true);
		// The first report is the default. An empty list makes get(0) throw.
		selectedReport = availableReports.get(0);
		// With a single report the choice is hidden and that report is used as selectedReport.
		if (availableReports.size() == 1){
			choice.setVisible(false);
		}
		form.add(new EnclosureContainer("reportTypeEnclosure", choice).add(choice));

		// imprimir
		final AJAXDownload printReportDownload = new AJAXDownload() {
			private static final long serialVersionUID = 1L;

			@Override
			protected IResourceStream getResourceStream() {
				log.debug("print - terms {}", terms);
				return PrintResultsPanel.this.print(terms);
			}

			@Override
			protected String getFileName() {
				return selectedReport.getReportFileName();
			}
		};

		printButton = new AjaxFallbackButton("print", form) {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit(AjaxRequestTarget target, Form<?> form) {
				// A null target means the form was posted without AJAX, so the report stream
				// becomes the response of this same request.
				if (target == null) {
					// javascript deshabilitado por lo que no se puede usar
					// AJAX
					log.debug("Download report without AJAX");
					IResourceStream resourceStream = PrintResultsPanel.this.print(terms);

					getRequestCycle().setRequestTarget(new ResourceStreamRequestTarget(resourceStream,
									selectedReport.getReportFileName()));

				} else {
					// generate report with AJAX
					if (webAnalytics.isEnabled() && selectedReport != null){
						target.appendJavascript(
								GoogleAnalytics.trackGA4Event(
										WebAnalyticEvent.webAnalyticEvent(WAEvent.RESULTS_PRINT)
										.withParam(WAParam.REPORT, selectedReport.getTitle())
										.withParam(WAParam.RESULTS, String.valueOf(reportRecordsCount()))
										.build()));
					}
					log.debug("Download report using AJAX");
					printReportDownload.initiate(target);
				}
				// This is set on both paths, so a later cancel does not report a cancelled print.
				reportPrinted = true;
			}

			@Override
			public boolean isVisible() {
				return !areTooManyRecords();
			}
		};
		printButton.setOutputMarkupPlaceholderTag(true);
		printButton.add(printReportDownload);

		form.add(printButton);

		// cancelar
		Button cancelButton = new AjaxFallbackButton("cancel", form) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
				// onAfterPrint runs on every cancel, with or without AJAX and analytics.
				onAfterPrint(target);
				// A cancel event is tracked only for AJAX requests with analytics enabled and no
				// print done by this panel instance.
				if( null != target && webAnalytics.isEnabled() && !reportPrinted ){
					WebAnalyticEvent.Builder eventBuilder = 
							WebAnalyticEvent.webAnalyticEvent(WAEvent.RESULTS_PRINT_CANCEL)
								.withParam(WAParam.RESULTS, String.valueOf(reportRecordsCount()));
					if( areTooManyRecords() ){
						eventBuilder.withParam(WAParam.TOO_MANY, "true");
					}
					target.appendJavascript(GoogleAnalytics.trackGA4Event(eventBuilder.build()));
				}
			}
		};
		form.add(cancelButton);
		border.add(form);

		setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);
	}
	/**
	 * 
	 * @param roles. Roles requeridos. Si el usuario tiene cualquiera de estos roles le devuelve true
	 *  
	 */
	private static boolean userHasPermission(Role[] roles){
		// Roles are matched by their getRole() value, not by object identity; the first match
		// returns true, and an empty array yields false.
		Set<Role> userRoles = getRolesSession();
		for (Role userRole : userRoles) {
			for (Role role : roles) {
				if (userRole.getRole().equals(role.getRole())) {
					return true;
				}
			}
		}
		return false;
	}
	private static Set<Role> getRolesSession() {
		// This assumes the session is a SessionModel with a logged-in user object.
		return ((SessionModel) Session.get()).getUser().getRoles();
	}
	private boolean areTooManyRecords() {
		int maxRecord = getMaxRecordsForCurrentUser();
		// With a limit of 500, 800 results and nothing selected this is true. With 20 selected it
		// compares 20 and is false.
		return reportRecordsCount() > maxRecord;
	}

	private int getMaxRecordsForCurrentUser() {
		// The limit check uses the session user's roles, while the report list uses
		// hasRoleInAnyOrganization, so the two checks can differ.
		if (userHasPermission(getAdvancedReportsRole()))
			return getMaxRecordsForAdvancedUser();
		else
			return getMaxRecordsForAnonymousUser();
	}

	private boolean currentUserCanPrintAdvancedReport() {
		return ((SessionModel) Session.get()).getUser().hasRoleInAnyOrganization(getAdvancedReportsRole());
	}

	private int getMaxRecordsForAnonymousUser() {
		return opacSettings.getPrintMaxRecords();
	}

	private int getMaxRecordsForAdvancedUser() {
		int maxRecordsForUsers = opacSettings.getPrintMaxRecordsAdvancedUsers();
		// A setting of -1 means no limit. MAX_VALUE makes the comparison in areTooManyRecords
		// never true.
		if (maxRecordsForUsers == -1){
			return Integer.MAX_VALUE;
		}else
			return maxRecordsForUsers;
	}

	/**
	 * if items were selected, return only the number of selected items,
	 * otherwise, all the results.
	 * 
	 * @return selected items, or just all the results if nothing was selected
	 */
	private int reportRecordsCount() {
		int cntSelected = searchHistory.countSelectedItems(terms);
		if (cntSelected == 0){
			return recordCount;
		}else
			return cntSelected;
	}
	/**
	 * Re-renders the three count-dependent components after a selection change; with a null target
	 * (no AJAX) it does nothing.
	 */
	public void updateSelectedCountLabel(AjaxRequestTarget target) {
		if( target != null ){
			target.addComponent(selectedCountLabel);
			target.addComponent(tooManyLabel);
			target.addComponent(printButton);
		}
	}
	
	/**
	 * 
	 * @return flujo del informe generado, o null si hay demasiados registros
	 */
	private IResourceStream print(QueryDef terms) {
		// Returns null when over the limit, so callers receive no stream in that case.
		if (areTooManyRecords())
			return null;
		
		QueryDef reportTerms;
		int cntSelected = searchHistory.countSelectedItems(terms);
		// With a selection, a copy of the query gets an ITEM term listing the selected items, so
		// the data provider returns only those. Otherwise the original query is used.
		if (cntSelected>0){
			String values = searchHistory.selectedItemsAsString(terms);
			reportTerms = QueryBuilder.build(terms).add(SearchTermType.ITEM, values);
		}else
			reportTerms = terms;

		IDataProvider provider = selectedReport.getDataProvider(reportTerms);
		IReport<?> rpt = selectedReport.newInstance();
		// The report receives the original terms and the full recordCount for its header, while
		// the data comes from the possibly restricted provider.
		return rpt.generateReport(provider, terms, recordCount);
	}
	
	protected abstract void onAfterPrint(AjaxRequestTarget target);
	
	/**
	 * Utilidad para generar los mensajes "registro", "registros", etc.
	 */
	class NumberPluralObject implements Serializable {
		private static final long serialVersionUID = 1L;
		private int number;

		public NumberPluralObject(int num) {
			this.number = num;
		}

		public String getNumber() {
			// A pattern with grouping separators, so 1234567 becomes "1,234,567" using the default
			// locale's separator.
			DecimalFormat df = new DecimalFormat("#,###");
			return df.format(number);
		}

		public String getPlural() {
			// Only exactly 1 is singular; 0 and 2 both get "s".
			return number == 1 ? "" : "s";
		}

	}

}
