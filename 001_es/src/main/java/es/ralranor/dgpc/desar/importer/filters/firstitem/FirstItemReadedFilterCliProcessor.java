/*
 * Registers two long command-line options for this filter and copies their parsed values into the
 * shared FirstItemReadedFilterOptions. declareCliOptions must run before processCliOptions,
 * because processing looks values up through the Option fields created there. setFilterOptions
 * must also be called before processing. Giving both options at once is refused with
 * IllegalArgumentException.
 */
package es.ralranor.dgpc.desar.importer.filters.firstitem;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import java.text.MessageFormat;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirstItemReadedFilterCliProcessor implements IImportCliProcessor {

	private static final Logger log = LoggerFactory.getLogger(FirstItemReadedFilterPlugin.class);
	
	private Option firstItemOption;
	private Option skipFirstItemsOption;
	private FirstItemReadedFilterOptions filterOptions;
	
	/*
	 * (non-Javadoc)
	 * @see es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor#declareCliOptions(org.apache.commons.cli.Options)
	 */
	@Override
	public void declareCliOptions(final Options options) {

		// Option: Id of the first item readed from source.
		OptionBuilder.withDescription("Id of first item readed");
		// OptionBuilder keeps its settings in static state until create() consumes them, so each
		// option's calls must stay together and end with create().
		OptionBuilder.withLongOpt("first-item");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("iditem");
		OptionBuilder.withType(Integer.class);
		this.firstItemOption = OptionBuilder.create();
		options.addOption(this.firstItemOption);

		// Option: Skip first items readed from source.
		OptionBuilder.withDescription("Numbers of items skipped at the beginning");
		OptionBuilder.withLongOpt("skip-first-items");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("count");
		OptionBuilder.withType(Integer.class);
		this.skipFirstItemsOption = OptionBuilder.create();
		options.addOption(this.skipFirstItemsOption);
	}

	/*
	 * (non-Javadoc)
	 * @see es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor#processCliOptions(org.apache.commons.cli.CommandLine)
	 */
	@Override
	public void processCliOptions(final CommandLine line) {

		if(line.hasOption(this.firstItemOption.getLongOpt())){
			final String value = line.getOptionValue(this.firstItemOption.getLongOpt());
			// A non-numeric value makes the Integer constructor throw NumberFormatException, and a
			// negative one is refused by the setter with IllegalArgumentException.
			this.filterOptions.setFirstItemReaded(new Integer(value));
			if(log.isDebugEnabled()){
				log.debug("filterOptions.setFirstItemReaded({})", value);
			}
		}

		if(line.hasOption(this.skipFirstItemsOption.getLongOpt())){
			final String value = line.getOptionValue(this.skipFirstItemsOption.getLongOpt());
			this.filterOptions.setSkipFirstReads(new Integer(value));
			if(log.isDebugEnabled()){
				log.debug("filterOptions.setSkipFirstReads({})", value);
			}
		}
		
		// The check runs only after both values are stored, so when it throws, the options object
		// already holds both settings.
		if(this.filterOptions.hasFirstItemReaded() && this.filterOptions.hasSkipFirstReads()) {
			
			final String msg = MessageFormat.format("Options \"{0}\" and \"{1}\" are mutually exlusive", this.firstItemOption.getLongOpt(), this.skipFirstItemsOption.getLongOpt());
			
			throw new IllegalArgumentException(msg);
		}
	}

	public void setFilterOptions(final FirstItemReadedFilterOptions filterOptions) {
		this.filterOptions = filterOptions;
	}
}
