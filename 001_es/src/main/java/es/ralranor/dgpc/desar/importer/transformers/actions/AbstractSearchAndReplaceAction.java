package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.utils.Args;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the search and replace actions: the value of the selected element is searched with a
 * regular expression and the matches are replaced (all of them, or only the first one).
 */
public abstract class AbstractSearchAndReplaceAction<T> implements IImportItemTransformAction<T> {

	private static final Logger log = LoggerFactory.getLogger(AbstractSearchAndReplaceAction.class);

	/** Regular expression searched in the value. */
	protected String regex;

	/** Replacement text; it may refer to the groups of the expression with $n. */
	protected String replacement = "";

	/** When true only the first match is replaced. */
	protected boolean onlyReplaceFirstOccurrence = false;

	public void setRegex(String regex) {
		// Null is rejected at configuration time.
		Args.requireNonNull(regex, "regex");
		// Compiled here so a wrong expression fails when the action is configured.
		Pattern.compile(regex);
		// Assigned only after compiling succeeds, so an invalid expression leaves the previous
		// regex in place.
		this.regex = regex;
	}

	public void setReplacement(String replacement) {
		// Null becomes "", so a null replacement deletes the matches.
		this.replacement = replacement == null ? "" : replacement;
	}

	public void setOnlyReplaceFirstOccurrence(boolean onlyReplaceFirstOccurrence) {
		this.onlyReplaceFirstOccurrence = onlyReplaceFirstOccurrence;
	}

	@Override
	public void onBeforeOpen() {
		// Checked again because setRegex may never have been called.
		Args.requireNonNull(regex, "regex");
		if (log.isDebugEnabled())
			log.debug("Starting search and replace action: '{}' -> '{}' (only first: {})", regex, replacement,
					onlyReplaceFirstOccurrence);
	}

	@Override
	public void onAfterClose() {
		// nothing to release
	}
}
