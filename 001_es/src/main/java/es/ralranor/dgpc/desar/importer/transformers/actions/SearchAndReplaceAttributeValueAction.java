/*
 * Rewrites an attribute's value with a regular-expression replace, using the regex, replacement
 * and first-only flag inherited from the search-and-replace base class.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchAndReplaceAttributeValueAction extends AbstractSearchAndReplaceAction<Attribute> {
	
	private static final Logger log = LoggerFactory.getLogger(SearchAndReplaceAttributeValueAction.class);

	@Override
	public void transform(Attribute attribute, ImportItem importItem) {
		if (onlyReplaceFirstOccurrence) {
			// Both calls treat regex as a Java pattern and replacement as a template in which $1
			// refers to a group, so a literal '$' there must be escaped.
			attribute.setValue(attribute.getValue().replaceFirst(regex, replacement));
		} else {
			attribute.setValue(attribute.getValue().replaceAll(regex, replacement));
		}
		if (log.isDebugEnabled())
			log.debug("Setting attribute '{}' value to '{}'", attribute.getKey(), attribute.getValue());
	}

}
