/*
 * Describes one report offered in the print dialog: its identifier, title, file name and advanced
 * flag. Subclasses supply the data provider for a query and create a fresh report object for each
 * print.
 */
package es.ralranor.dgpc.opac.web.results.print;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.reports.report.IReport;

import java.io.Serializable;

import org.apache.wicket.markup.repeater.data.IDataProvider;

/**
 * Informe disponible para imprimir los resultados
 */
abstract class ResultsAvailableReport implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Used as the option value in the print dialog's dropdown, while title is the visible label.
	 */
	private String idReport;
	private String title;
	private String reportFileName;
	/**
	 * Marks the report as meant for advanced users; unlike the other fields it can be changed
	 * after construction.
	 */
	private boolean isAdvancedReport;

	public ResultsAvailableReport(String idReport, String title, String reportFileName, boolean isAdvancedReport) {
		this.idReport = idReport;
		this.title = title;
		this.reportFileName = reportFileName;
		this.isAdvancedReport = isAdvancedReport;
	}

	public String getIdReport() {
		return idReport;
	}

	public String getTitle() {
		return title;
	}

	public String getReportFileName() {
		return reportFileName;
	}

	public boolean isAdvancedReport() {
		return isAdvancedReport;
	}

	public void setAdvancedReport(boolean isAdvancedReport) {
		this.isAdvancedReport = isAdvancedReport;
	}

	public abstract IDataProvider<?> getDataProvider(QueryDef terms);
	/**
	 * Called once per print, so each generated report gets its own instance.
	 */
	public abstract IReport<?> newInstance();
}
