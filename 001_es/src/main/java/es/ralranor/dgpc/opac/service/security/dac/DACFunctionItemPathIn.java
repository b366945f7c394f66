/*
 * Tests whether a record's path, taken from the injected path extractor, passes a PathChecker
 * built from a comma-separated list of paths.
 */
package es.ralranor.dgpc.opac.service.security.dac;

import es.ralranor.utils.Assert;
import es.ralranor.utils.PathChecker;
import es.ralranor.utils.Strings;

import org.marc4j.marc.Record;
import org.elbetor.commons.recordfilter.dac.DACFunction;
import org.elbetor.opac.utils.converter.isad.recordextractors.PathRecordExtractor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DACFunctionItemPathIn implements DACFunction<Record> {

	private static final Logger log = LoggerFactory.getLogger(DACFunctionItemPathIn.class);

	@Autowired
	private PathRecordExtractor pathRecordExtractor;
	
	@Override
	public boolean check(String pathsToBeChecked, Record record) {
		
		String recordPath = getRecordPath(record);
		// A record with no path never matches, so the path list is neither split nor checked.
		if ( !Strings.isEmpty(recordPath) ) {
			// split keeps surrounding spaces, so "a, b" yields " b" with a leading space.
			PathChecker pathChecker = new PathChecker(pathsToBeChecked.split(","));
			boolean isInPath = pathChecker.inPath(recordPath);
			if ( log.isDebugEnabled() ) {
				log.debug( "{} in path {}? {}", recordPath, pathsToBeChecked, isInPath);
			}
			return isInPath;
		}
		return false;	
	}

	private String getRecordPath(Record record) {
		// Guards against the extractor not having been injected before a check is made.
		Assert.notNull(pathRecordExtractor, "PathRecordExtractor must be provided before calling");
		return pathRecordExtractor.getRecordPath(record);
	}

}
