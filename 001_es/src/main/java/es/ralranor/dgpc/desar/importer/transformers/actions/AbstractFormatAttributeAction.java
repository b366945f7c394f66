/*
 * Reformats a value taken from a source object and writes it back to that source. The value is
 * first passed through a printf-style format. In JXPath mode the resulting string is then compiled
 * and evaluated as a JXPath expression against the import item. Subclasses supply the getter and
 * setter for the source value.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.Args;

import org.apache.commons.jxpath.JXPathContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractFormatAttributeAction<T> implements IImportItemTransformAction<T> {
    private static final Logger log = LoggerFactory.getLogger(AbstractFormatAttributeAction.class);
	
	/**
	 * The default "%s" leaves the value as it is until a format is set.
	 */
	private String format = "%s";
	private boolean isJXPathExpression = false;

	public void setFormat(String stringFormat) {
		Args.requireNonNull(stringFormat, "format");
		format = stringFormat;
		isJXPathExpression = false;
	}
	
	/**
	 * The expression may contain %s; it is filled with the source value before being evaluated.
	 */
	public void setXpathFormat(String jXPathExpression) {
		format = jXPathExpression;
		isJXPathExpression = true;
	}
	
	@Override
	public void transform(T source, ImportItem importItem) {
		String unformattedValue = getUnformattedValue(source);

		log.debug("Formatting {}, actual value is '{}' ...", source,
				unformattedValue);

		log.debug("... using format expression: {}", format);
		// Example: format "ES-%s" with value "123" gives "ES-123". A null value is rendered as
		// "null".
		String formattedValue = String.format(format, unformattedValue);

		if (isJXPathExpression) {
			JXPathContext context = JXPathContext.newContext(importItem);
			log.debug("... evaluating JXPath expression: {}", formattedValue);
			// The import item is the JXPath root, so the expression navigates its properties and
			// the result is converted with toString.
			formattedValue = JXPathContext.compile(formattedValue).getValue(context).toString();
		}

		setFormattedValue(source, formattedValue);

		log.debug("... result after transformation: {}", source);
	}

	protected abstract void setFormattedValue(T value, String formattedValue);

	protected abstract String getUnformattedValue(T source);

	@Override
	public void onBeforeOpen() {
		if (log.isDebugEnabled())
			log.debug("Starting format action using format string: '{}'", format);
	}

	@Override
	public void onAfterClose() {
	}
}
