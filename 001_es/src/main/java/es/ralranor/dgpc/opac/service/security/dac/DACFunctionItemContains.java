/*
 * Reports whether a JXPath expression selects at least one node when it is evaluated against a
 * MARC record object.
 */
package es.ralranor.dgpc.opac.service.security.dac;

import java.util.Iterator;

import org.apache.commons.jxpath.CompiledExpression;
import org.apache.commons.jxpath.JXPathContext;
import org.marc4j.marc.Record;
import org.elbetor.commons.recordfilter.dac.DACFunction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DACFunctionItemContains implements DACFunction<Record> {

	private static final Logger log = LoggerFactory.getLogger(DACFunctionItemContains.class);

	@Override
	public boolean check(String xpathValue, Record record) {

		if(log.isDebugEnabled()){
			log.debug("Checking condition: {}",xpathValue);
		}

		// The expression is compiled again on every call, and JXPath throws if it cannot be
		// parsed.
		CompiledExpression compiledExpression = JXPathContext.compile(xpathValue);

		JXPathContext context = JXPathContext.newContext(record);
		Iterator iterate = compiledExpression.iterate(context);
		// Only the first result is examined; an expression that selects nothing gives false.
		if(iterate.hasNext()){
			return true;
		}

		return false;
	}
    	
}
