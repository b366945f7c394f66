/*
 * Declares this reader's command-line options on a Commons CLI Options set. It later copies the
 * parsed values into JVM system properties under opacReader.connection.* and into the shared
 * NubaReaderOptions. declareCliOptions must run before processCliOptions, because
 * processCliOptions looks options up through the Option fields that declareCliOptions assigns.
 * Username, password, driver class and url are required, while table prefix and start item are
 * optional.
 */
package es.ralranor.dgpc.desar.importer.readers.nuba;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NubaReaderCliProcessor implements IImportCliProcessor {

	private static final Logger log = LoggerFactory
			.getLogger(NubaReaderCliProcessor.class);

	private Option nubaUserNameOption;

	private Option nubaPasswordOption;

	private Option jdbcDriverClassOption;

	private Option jdbcUrlOption;

	private Option tablePrefixOption;

	private Option startReadsAtItemOption;

	/**
	 * Receives the start item in processCliOptions, so it must be set before a command line
	 * carrying --start-reading-at-item is processed.
	 */
	private NubaReaderOptions readerOptions;

	public void declareCliOptions(final Options options) {

		// OptionBuilder keeps its settings in static state until create() builds the Option and
		// resets it, so each option's calls must stay together right before its create().
		OptionBuilder.withDescription("OPAC read database username");
		OptionBuilder.withLongOpt("opac-read-username");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("username");
		OptionBuilder.isRequired();
		nubaUserNameOption = OptionBuilder.create();
		options.addOption(nubaUserNameOption);

		OptionBuilder.withDescription("OPAC read database password");
		OptionBuilder.withLongOpt("opac-read-password");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("password");
		OptionBuilder.isRequired();
		nubaPasswordOption = OptionBuilder.create();
		options.addOption(nubaPasswordOption);

		OptionBuilder.withDescription("OPAC read jdbc driver class");
		OptionBuilder.withLongOpt("opac-read-jdbc-driver");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("jdbc-driver");
		OptionBuilder.isRequired();
		jdbcDriverClassOption = OptionBuilder.create();
		options.addOption(jdbcDriverClassOption);

		OptionBuilder.withDescription("OPAC read jdbc url");
		OptionBuilder.withLongOpt("opac-read-jdbc-url");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("jdbc-url");
		OptionBuilder.isRequired();
		jdbcUrlOption = OptionBuilder.create();
		options.addOption(jdbcUrlOption);

		// Unlike the four options above, this one is not marked required, so it may be absent.
		OptionBuilder.withDescription("OPAC read database table prefix");
		OptionBuilder.withLongOpt("opac-read-table-prefix");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("prefix");
		tablePrefixOption = OptionBuilder.create();
		options.addOption(tablePrefixOption);

		OptionBuilder
				.withDescription("Start hierarchical read starting at this item ");
		OptionBuilder.withLongOpt("start-reading-at-item");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("idItem");
		// withType only records the type, because processCliOptions still reads the value as a
		// string and parses it itself.
		OptionBuilder.withType(Integer.class);
		startReadsAtItemOption = OptionBuilder.create();
		options.addOption(startReadsAtItemOption);

	}

	public void processCliOptions(final CommandLine line) {

		// Options are looked up by long name, because none of them was given a short name.
		if (line.hasOption(nubaUserNameOption.getLongOpt())) {
			String value = line.getOptionValue(nubaUserNameOption.getLongOpt());
			log.info("OPAC username: {}", value);
			System.setProperty("opacReader.connection.username", value);
		}

		if (line.hasOption(nubaPasswordOption.getLongOpt())) {
			String value = line.getOptionValue(nubaPasswordOption.getLongOpt());
			// Only the password value is kept out of the log; the other connection settings are
			// logged as given.
			log.info("OPAC password: ******");
			System.setProperty("opacReader.connection.password", value);
		}

		if (line.hasOption(jdbcUrlOption.getLongOpt())) {
			String value = line.getOptionValue(jdbcUrlOption.getLongOpt());
			log.info("OPAC read jdbc url: {}", value);
			System.setProperty("opacReader.connection.url", value);
		}

		if (line.hasOption(jdbcDriverClassOption.getLongOpt())) {
			String value = line.getOptionValue(jdbcDriverClassOption
					.getLongOpt());
			log.info("OPAC read jdbc driver class: {}", value);
			System.setProperty("opacReader.connection.driver_class", value);
		}

		if (line.hasOption(startReadsAtItemOption.getLongOpt())) {
			String value = line.getOptionValue(startReadsAtItemOption
					.getLongOpt());
			// "42" becomes 42, while a non-numeric value such as "12a" makes new Integer throw
			// NumberFormatException.
			readerOptions.setStartReadsAtItem(new Integer(value));
		}

		if (line.hasOption(tablePrefixOption.getLongOpt())) {
			String value = line.getOptionValue(tablePrefixOption.getLongOpt());
			System.setProperty("opacReader.connection.table_prefix", value);
		}

	}

	public void setReaderOptions(NubaReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}

}
