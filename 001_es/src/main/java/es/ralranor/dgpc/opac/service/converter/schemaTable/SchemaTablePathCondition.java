/*
 * Rewrites a comma-separated list of values into an inclusive form in which each value carries the
 * suffix i.
 */
package es.ralranor.dgpc.opac.service.converter.schemaTable;

import es.ralranor.utils.Lists;
import es.ralranor.utils.Strings;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SchemaTablePathCondition {
	private static final Logger log = LoggerFactory.getLogger(SchemaTablePathCondition.class);
	
	private SchemaTablePathCondition() {
		
	}

	public static String schemaTablePathToInclusiveFormat(String valueToConverted) {
		if (log.isDebugEnabled()) {
			log.debug("ValueToConverted is {}", valueToConverted);	
		} 
		List<String> listValueToConverted = Strings.parseListOfValues(valueToConverted, ",");
		// If the join puts "i," between items, for example [3, 7] joins to 3i,7, then the last
		// item still lacks its suffix, so one more i is appended to give 3i,7i.
		String valueConverted = Lists.concatenateList(listValueToConverted, "i,");
    	// An empty join is returned unchanged rather than as a lone i.
    	if (!Strings.isEmpty(valueConverted)) {
    		valueConverted = valueConverted.concat("i");
    	}
    	if (log.isDebugEnabled()) {
			log.debug("ValueConverted is {}", valueConverted);
		} 
    	
		return valueConverted;
	}
}
