/*
 * Decides whether a report may print for one element or many.
 */
package es.ralranor.dgpc.opac.web.reports.report.condtional;

import java.util.Collection;

public interface IConditionalReport<T> {
	
	public boolean reportCanPrint(T element);
	
	public boolean reportCanPrint(Collection<T> elements);
}
