package es.ralranor.dgpc.desar.importer.filters.firstitem;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import java.text.MessageFormat;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declares and parses the --first-item and --skip-first-items options into the shared options
 * object.
 */
public class FirstItemReadedFilterCliProcessor implements IImportCliProcessor {

	private static final Logger log = LoggerFactory.getLogger(FirstItemReadedFilterPlugin.class);
	
	private Option maximumReadsOption;
	private Option firstItemReadedOption;
	private FirstItemReadedFilterOptions filterOptions;
	
	/*
	 * (non-Javadoc)
	 * @see es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor#declareCliOptions(org.apache.commons.cli.Options)
	 */
	@Override
	public void declareCliOptions(final Options options) {

		// Option: Id of the first item readed from source.
		OptionBuilder.withDescription("Id of first item readed");
		OptionBuilder.withLongOpt("first-item");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("iditem");
		OptionBuilder.withType(Integer.class);
		// This field holds the first-item option despite its name, and the next option goes into
		// firstItemReadedOption.
		this.maximumReadsOption = OptionBuilder.create();
		options.addOption(this.maximumReadsOption);

		// Option: Skip first items readed from source.
		OptionBuilder.withDescription("Numbers of items skipped at the beginning");
		OptionBuilder.withLongOpt("skip-first-items");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("count");
		OptionBuilder.withType(Integer.class);
		this.firstItemReadedOption = OptionBuilder.create();
		options.addOption(this.firstItemReadedOption);
	}

	/*
	 * (non-Javadoc)
	 * @see es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor#processCliOptions(org.apache.commons.cli.CommandLine)
	 */
	@Override
	public void processCliOptions(final CommandLine line) {

		if(line.hasOption(this.maximumReadsOption.getLongOpt())){
			final String value = line.getOptionValue(this.maximumReadsOption.getLongOpt());
			// A non-numeric value throws NumberFormatException here; a negative one is rejected by
			// the options setter.
			this.filterOptions.setFirstItemReaded(new Integer(value));
			if(log.isDebugEnabled()){
				log.debug("filterOptions.setFirstItemReaded({})", value);
			}
		}

		if(line.hasOption(this.firstItemReadedOption.getLongOpt())){
			final String value = line.getOptionValue(this.firstItemReadedOption.getLongOpt());
			this.filterOptions.setSkipFirstReads(new Integer(value));
			if(log.isDebugEnabled()){
				log.debug("filterOptions.setSkipFirstReads({})", value);
			}
		}
		
		// Both options set is rejected, because the filter could not honour a count and an id at
		// once.
		if(this.filterOptions.hasFirstItemReaded() && this.filterOptions.hasSkipFirstReads()) {
			
			final String msg = MessageFormat.format("Options \"{0}\" and \"{1}\" are mutually exlusive", this.maximumReadsOption.getLongOpt(), this.firstItemReadedOption.getLongOpt());
			
			throw new IllegalArgumentException(msg);
		}
	}

	public void setFilterOptions(final FirstItemReadedFilterOptions filterOptions) {
		this.filterOptions = filterOptions;
	}
}
