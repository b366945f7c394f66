/*
 * Registers a --max-reads option taking one integer argument and, when it is given, stores its
 * value in the shared MaximumReadsFilterOptions. declareCliOptions must run first, since
 * processCliOptions looks the option up through the field it fills.
 */
package es.ralranor.dgpc.desar.importer.filters.maxreads;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MaximumReadsFilterCliProcessor implements IImportCliProcessor {
	private static final Logger log = LoggerFactory.getLogger(MaximumReadsFilterPlugin.class);

	private Option maximumReadsOption;
	private MaximumReadsFilterOptions filterOptions;

	@SuppressWarnings("static-access")
	public void declareCliOptions(Options options) {
		// Importation options
		OptionBuilder.withDescription("Maximum reads");
		OptionBuilder.withLongOpt("max-reads");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("num-reads");
		OptionBuilder.withType(Integer.class);
		// create() builds the option from the settings accumulated by the static OptionBuilder
		// calls above.
		maximumReadsOption = OptionBuilder.create();

		options.addOption(maximumReadsOption);
	}

	public void processCliOptions(CommandLine line) {
		if (line.hasOption(maximumReadsOption.getLongOpt())) {
			String value = line.getOptionValue(maximumReadsOption.getLongOpt());
			// A non-numeric value throws NumberFormatException here, and a negative one such as
			// "-5" parses and then is rejected with IllegalArgumentException.
			filterOptions.setMaximumReads(new Integer(value));

			log.debug("filterOptions.setMaximumReads({})", value);
		}
	}

	public void setFilterOptions(MaximumReadsFilterOptions filterOptions) {
		this.filterOptions = filterOptions;
	}
}
