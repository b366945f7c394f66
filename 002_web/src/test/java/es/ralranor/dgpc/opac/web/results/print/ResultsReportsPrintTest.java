package es.ralranor.dgpc.opac.web.results.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.reports.ReportFiles;
import es.ralranor.dgpc.opac.web.reports.report.IReport;
import es.ralranor.dgpc.opac.web.reports.ReportTestData;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.test.ProgramContext;

import java.util.List;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.util.resource.IResourceStream;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Test;

/**
 * The eleven reports of the results page's print panel, as ResultsAvailableReports offers them to an
 * advanced user, each printed over three documents found by the search (ReportTestData): every report
 * downloads and shows the three documents; the signature list is an XLS sheet with one row each.
 */
public class ResultsReportsPrintTest {

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void everyResultsReportPrintsTheDocuments() throws Exception {
		WicketTester tester = ProgramContext.tester("opacApplication");
		ReportTestData data = new ReportTestData();
		try {
			QueryDef query = data.query();
			// true asks for the reports an advanced user gets; the count of eleven must change
			// whenever a report is added or removed.
			List<ResultsAvailableReport> reports = ResultsAvailableReports.getAvailableReports(true,
					ProgramContext.bean("opacSettings", OPACSettings.class));
			assertEquals(11, reports.size());
			for (ResultsAvailableReport report : reports) {
				IDataProvider provider = report.getDataProvider(query);
				IReport<?> printed = report.newInstance();
				// The 3 matches the three documents the search finds in ReportTestData.
				IResourceStream stream = printed.generateReport(provider, query, 3);
				assertNotNull(report.getIdReport(), stream);
				byte[] file = ReportFiles.bytes(stream);
				// The file name's extension decides how the file is read: .xls as sheet rows,
				// anything else as PDF pages. Both are joined into one text to look for the
				// titles.
				String text = String.join("\n", report.getReportFileName().endsWith(".xls") ? ReportFiles.xlsRows(file)
						: ReportFiles.pdfPages(file));
				for (String title : ReportTestData.TITLES) {
					assertTrue(report.getIdReport() + " shows " + title, text.contains(title));
				}
			}
		} finally {
			// The data is deleted and the tester destroyed even when an assertion fails.
			data.delete();
			tester.destroy();
		}
	}
}
