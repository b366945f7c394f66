/*
 * Base class for print checks. Construction injects the subclass's Spring beans, and the
 * collection check tests each value in turn, returning false at the first failure and true for an
 * empty collection.
 */
package es.ralranor.dgpc.opac.web.reports.report.condtional;

import java.util.Collection;
import java.util.Iterator;

import org.apache.wicket.injection.web.InjectorHolder;

abstract public class AbstractConditionalReport<T> implements IConditionalReport<T> {
	
	public AbstractConditionalReport() {
		InjectorHolder.getInjector().inject(this);
	}
	
	@Override
	public boolean reportCanPrint(Collection<T> values) {
		Iterator<T> iterator = values.iterator();
		while (iterator.hasNext()) {
			T next = iterator.next();
			if (!reportCanPrint(next)) {
				return false;
			}
		}
		return true;
	}	
}
