/*
 * Pages through a single-pass iterator for reports. Each iterator call takes up to count more
 * elements and ignores the sort arguments and first, so pages must be requested in order and none
 * can be re-read.
 */
package es.ralranor.dgpc.opac.web.reports.report.dataprovider;

import es.ralranor.web.wicket.components.table.util.AbstractEntitiesProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportIteratorDataProvider<T extends Serializable> extends AbstractEntitiesProvider<T> {

	private final Iterator<T> resultsIterator;
	
	private int countResults = 0;
	
	private static final long serialVersionUID = 1L;
	
	public ReportIteratorDataProvider(Iterator<T> resultsIterator) {
		this.resultsIterator = resultsIterator;
	}
	
	public Iterator<T> iterator(String orderByColumn, boolean isAscending, int first, int count) {
		int resultsAdded = 0;
		List<T> reportItems = new ArrayList<T>(count);
		// Stops at count or when the source runs out, so the last page can be short.
		while (this.resultsIterator.hasNext() && resultsAdded < count) {
			T next = this.resultsIterator.next();
			reportItems.add(next);
			resultsAdded++;
			countResults++;
		}	
		return reportItems.iterator();
	}

	@Override
	public int size() {
		// Returns -1 (unknown) while elements remain; once the source is exhausted it returns the
		// number consumed, e.g. 25 after pages of 10, 10 and 5.
		int size;
		if (this.resultsIterator.hasNext()) {
			size = -1;
		} else {
			size = countResults;
		}
		return size;
	}
}
