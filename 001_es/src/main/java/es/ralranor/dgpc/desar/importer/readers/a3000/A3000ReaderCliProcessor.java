/*
 * Extends the inherited credential options with seven A3000 import options: the root id, the
 * modification date, the view name, and the enable and replace settings for #HEREDA# and #RECIBE#.
 * declareCliOptions must run first, because it creates the Option fields that processCliOptions
 * later looks up by long name. processCliOptions checks that the options are consistent and copies
 * each value that is present into the injected A3000ReaderOptions. An option that is absent leaves
 * that setting untouched.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000;

import java.text.SimpleDateFormat;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class A3000ReaderCliProcessor extends AbstractA3000ReaderCliProcessor {

	private static final Logger log = LoggerFactory.getLogger(A3000ReaderCliProcessor.class);

	private Option a3000IdRootOption;
	private Option a3000DateOfImportOption;
	private Option a3000DataSourceViewOption;
	private Option a3000DataSourceEnableResolveHereda;
	private Option a3000DataSourceReplaceUnresolveHeredaByOption;
	private Option a3000DataSourceEnableResolveRecibe;
	private Option a3000DataSourceReplaceUnresolveRecibeByOption;

	/**
	 * Written by processCliOptions and must be injected before it runs, or the first option that
	 * is present fails with a NullPointerException.
	 */
	private A3000ReaderOptions readerOptions;

	/**
	 * OptionBuilder builds through static state, and each create() uses the settings gathered
	 * since the previous create() and then clears them, so each block must stay contiguous.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void declareCliOptions(Options options) {
		// The parent adds the required username and password options before the A3000 options are
		// added.
		super.declareCliOptions(options);
		OptionBuilder.withDescription("A3000 description to begin with import process, will include children");
		OptionBuilder.withLongOpt("a3000-idroot");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("idroot");
		// No short name is given, so each option is reachable only by its long name, for example
		// --a3000-idroot.
		a3000IdRootOption = OptionBuilder.create();
		options.addOption(a3000IdRootOption);

		OptionBuilder.withDescription("Use this to import modified descriptions from a DATE in format YYYYMMDD");
		OptionBuilder.withLongOpt("date-of-import");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("dateofimport");
		a3000DateOfImportOption = OptionBuilder.create();
		options.addOption(a3000DateOfImportOption);

		OptionBuilder.withDescription("Use this SQL VIEW name instead SQL SELECT sentence");
		OptionBuilder.withLongOpt("use-view");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("sqlviewname");
		a3000DataSourceViewOption = OptionBuilder.create();
		options.addOption(a3000DataSourceViewOption);

		OptionBuilder.withDescription("true | false. Enable or disable resolving #HEREDA# values");
		OptionBuilder.withLongOpt("enable-resolve-hereda");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("resolvehereda");
		a3000DataSourceEnableResolveHereda = OptionBuilder.create();
		options.addOption(a3000DataSourceEnableResolveHereda);

		OptionBuilder.withDescription("Value to be replaced by when #HEREDA# is found");
		OptionBuilder.withLongOpt("replace-unresolve-hereda-by");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("unresolveheredavalue");
		a3000DataSourceReplaceUnresolveHeredaByOption = OptionBuilder.create();
		options.addOption(a3000DataSourceReplaceUnresolveHeredaByOption);

		OptionBuilder.withDescription("true | false. Enable or disable resolving #RECIBE# values");
		OptionBuilder.withLongOpt("enable-resolve-recibe");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("resolverecibe");
		a3000DataSourceEnableResolveRecibe = OptionBuilder.create();
		options.addOption(a3000DataSourceEnableResolveRecibe);

		OptionBuilder.withDescription("Value to be replaced by when #RECIBE# is found");
		OptionBuilder.withLongOpt("replace-unresolve-recibe-by");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("unresolverecibevalue");
		a3000DataSourceReplaceUnresolveRecibeByOption = OptionBuilder.create();
		options.addOption(a3000DataSourceReplaceUnresolveRecibeByOption);
	}

	@Override
	public void processCliOptions(CommandLine line) {
		// The credentials are handled first, so they are already stored as system properties even
		// when the check below then rejects the command line.
		super.processCliOptions(line);

		// The root id and the date select the data in two different ways, so giving both is
		// rejected before any setting is changed.
		if (line.hasOption(a3000DateOfImportOption.getLongOpt()) && line.hasOption(a3000IdRootOption.getLongOpt())) {
			throw new RuntimeException(new ParseException("a3000-idroot and date-of-import cannot work together"));
		}

		if (line.hasOption(a3000IdRootOption.getLongOpt())) {
			final String idRoot = line.getOptionValue(a3000IdRootOption.getLongOpt());
			this.readerOptions.setIdRoot(idRoot);
			log.info("Setting idRoot: {}", idRoot);
		}

		if (line.hasOption(a3000DateOfImportOption.getLongOpt())) {
			final String dateOfImport = line.getOptionValue(a3000DateOfImportOption.getLongOpt());
			// The input must match yyyyMMdd. SimpleDateFormat is lenient by default, so an
			// out-of-range month or day rolls over into the next period instead of failing, while
			// text that does not parse raises an error that is rethrown unchecked.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			try {
				this.readerOptions.setDateToImport(sdf.parse(dateOfImport));
			} catch (java.text.ParseException e) {
				throw new RuntimeException(e);
			}
			log.info("Import modification from: {}", dateOfImport);
		}

		if (line.hasOption(a3000DataSourceViewOption.getLongOpt())) {
			final String dataSourceView = line.getOptionValue(a3000DataSourceViewOption.getLongOpt());
			this.readerOptions.setDataSourceView(dataSourceView);
			log.info("Using view: {}", dataSourceView);
		}

		if (line.hasOption(a3000DataSourceEnableResolveHereda.getLongOpt())) {
			// Boolean.parseBoolean yields true only for "true" in any letter case, so a value such
			// as "yes" or "1" disables resolution.
			final boolean enableResolveHereda = Boolean.parseBoolean(line
					.getOptionValue(a3000DataSourceEnableResolveHereda.getLongOpt()));
			this.readerOptions.setEnableResolveHereda(enableResolveHereda);
			log.info("Enable resolve #HEREDA#: {}", enableResolveHereda);
		}

		if (line.hasOption(a3000DataSourceReplaceUnresolveHeredaByOption.getLongOpt())) {
			// The replacement text is stored exactly as given, with no trimming or validation.
			final String value = line.getOptionValue(a3000DataSourceReplaceUnresolveHeredaByOption.getLongOpt());
			this.readerOptions.setUnresolvedHeredaValue(value);
			log.info("Replace resolve #HEREDA#: {}", value);
		}

		if (line.hasOption(a3000DataSourceEnableResolveRecibe.getLongOpt())) {
			final boolean enableResolveRecibe = Boolean.parseBoolean(line
					.getOptionValue(a3000DataSourceEnableResolveRecibe.getLongOpt()));
			this.readerOptions.setEnableResolveRecibe(enableResolveRecibe);
			log.info("Enable resolve #RECIBE#: {}", enableResolveRecibe);
		}

		if (line.hasOption(a3000DataSourceReplaceUnresolveRecibeByOption.getLongOpt())) {
			final String value = line.getOptionValue(a3000DataSourceReplaceUnresolveRecibeByOption.getLongOpt());
			this.readerOptions.setUnresolvedRecibeValue(value);
			log.info("Replace resolve #RECIBE#: {}", value);
		}

	}

	public void setReaderOptions(A3000ReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}

}
