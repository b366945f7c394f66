/*
 * Declares the A3000 database username and password options as required, and copies their values
 * into JVM system properties. The property names match the connection keys defined in
 * A3000ReaderProperty. Subclasses call super in both methods, so the credentials are declared and
 * stored before any reader-specific options.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractA3000ReaderCliProcessor implements IImportCliProcessor {

	private static final Logger log = LoggerFactory.getLogger(AbstractA3000ReaderCliProcessor.class);

	private Option a3000UserNameOption;
	private Option a3000PasswordOption;

	@SuppressWarnings("static-access")
	@Override
	public void declareCliOptions(Options options) {

		OptionBuilder.withDescription("A3000 database username");
		OptionBuilder.withLongOpt("a3000-username");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("username");
		// Required means the Commons CLI parser rejects a command line that omits this option,
		// before processCliOptions runs.
		OptionBuilder.isRequired();
		a3000UserNameOption = OptionBuilder.create();
		options.addOption(a3000UserNameOption);

		OptionBuilder.withDescription("A3000 database password");
		OptionBuilder.withLongOpt("a3000-password");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("password");
		OptionBuilder.isRequired();
		a3000PasswordOption = OptionBuilder.create();
		options.addOption(a3000PasswordOption);
	}

	@Override
	public void processCliOptions(CommandLine line) {
		// The presence check only matters if parsing was done without enforcing the required
		// options.
		if (line.hasOption(this.a3000UserNameOption.getLongOpt())) {
			final String value = line.getOptionValue(this.a3000UserNameOption.getLongOpt());
			log.info("A3000 username: {}", value);
			// System properties are global to the JVM, so this value is visible to everything that
			// runs later in the process.
			System.setProperty("a3000Reader.connection.username", value);
		}

		if (line.hasOption(this.a3000PasswordOption.getLongOpt())) {
			final String value = line.getOptionValue(this.a3000PasswordOption.getLongOpt());
			// The password value itself is never logged, unlike the username.
			log.info("A3000 password: ******");
			System.setProperty("a3000Reader.connection.password", value);
		}
	}
}
