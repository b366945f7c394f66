/*
 * Performs the same regex search-and-replace on a MARC subfield's data string, using the base
 * class's regex, replacement and first-only flag.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;

import org.marc4j.marc.Subfield;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchAndReplaceSubfieldDataAction extends AbstractSearchAndReplaceAction<Subfield> {

	private static final Logger log = LoggerFactory.getLogger(SearchAndReplaceSubfieldDataAction.class);
	
	@Override
	public void transform(Subfield subfield, ImportItem item) {
		if (this.onlyReplaceFirstOccurrence) {
			// With the first-only flag, 'a-b-c' with regex '-' and replacement '/' gives 'a/b-c';
			// without it, the result is 'a/b/c'.
			subfield.setData(subfield.getData().replaceFirst(regex, replacement));
		} else {
			subfield.setData(subfield.getData().replaceAll(regex, replacement));
		}
		if (log.isDebugEnabled())
			log.debug("Setting subfield '{}' value to '{}'", subfield.getCode(), subfield.getData());
	}

}
