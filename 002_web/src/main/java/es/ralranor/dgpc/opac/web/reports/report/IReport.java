package es.ralranor.dgpc.opac.web.reports.report;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import org.apache.wicket.markup.repeater.data.IDataProvider;
import org.apache.wicket.util.resource.IResourceStream;

/**
 * Report generation for a single fixed item, or for the rows of a data provider, optionally
 * limited to maxRows.
 */
public interface IReport<T> {
	
	/**
	 * @return El objeto IResourceStream que posteriormente será servido por el WicketReportController
	 */
	IResourceStream generateReport(Integer fixedIdItem);
	
	IResourceStream generateReport(IDataProvider<T> dataProvider);
	
	IResourceStream generateReport(IDataProvider<T> dataProvider, QueryDef queryDef, int maxRows);
	
}
