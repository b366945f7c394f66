/*
 * Declares a required --output-file option and, once the command line is parsed, copies its value
 * into the shared XStreamWriterOptions. declareCliOptions must run before processCliOptions,
 * because the latter reads the long name from the stored Option. setWriterOptions must be called
 * before processing.
 */
package es.ralranor.dgpc.desar.importer.writer.xstream;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public final class XStreamWriterCliProcessor implements IImportCliProcessor {
	private Option xstreamOutputFileOption;
	private XStreamWriterOptions writerOptions;

	@Override
	public void declareCliOptions(Options options) {
		// OptionBuilder keeps static state until create() is called, so these calls must stay
		// consecutive with nothing else building an option in between.
		OptionBuilder.withDescription("XStream output file name");
		OptionBuilder.withLongOpt("output-file");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withArgName("filename");
		OptionBuilder.withType(String.class);
		xstreamOutputFileOption = OptionBuilder.create();
		options.addOption(xstreamOutputFileOption);
	}

	@Override
	public void processCliOptions(CommandLine line) {
		String xstreamOutputFileLongOption = xstreamOutputFileOption.getLongOpt();
		// When the option is absent, the output file name in the options stays unchanged.
		if (line.hasOption(xstreamOutputFileLongOption)) {
			writerOptions.setXStreamOutputFile(line.getOptionValue(xstreamOutputFileLongOption));
		}
	}

	public void setWriterOptions(XStreamWriterOptions writerOptions) {
		this.writerOptions = writerOptions;
	}

}
