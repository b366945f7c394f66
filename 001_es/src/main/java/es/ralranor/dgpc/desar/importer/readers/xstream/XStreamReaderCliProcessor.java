/*
 * Declares the required --input-file option and the optional --input-encoding option, then copies
 * their parsed values into a shared XStreamReaderOptions. declareCliOptions must run before
 * processCliOptions, because processing reads the long names from the Option objects created
 * during declaration. setReaderOptions must also be called before processing, or the setters have
 * no target.
 */
package es.ralranor.dgpc.desar.importer.readers.xstream;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public final class XStreamReaderCliProcessor implements IImportCliProcessor {
	private Option xstreamInputFileOption;
	private Option encodingFileOption;
	private XStreamReaderOptions readerOptions;

	@Override
	public void declareCliOptions(final Options options) {
		// OptionBuilder keeps its settings in static state until create(), so each group of
		// builder calls must stay together up to its create().
		OptionBuilder.withDescription("XStream input file name");
		OptionBuilder.withLongOpt("input-file");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withArgName("filename");
		OptionBuilder.withType(String.class);
		xstreamInputFileOption = OptionBuilder.create();
		options.addOption(xstreamInputFileOption);

		OptionBuilder.withDescription("XStream input file encoding");
		OptionBuilder.withLongOpt("input-encoding");
		OptionBuilder.hasArg();
		OptionBuilder.withArgName("encoding");
		OptionBuilder.withType(String.class);
		encodingFileOption = OptionBuilder.create();
		options.addOption(encodingFileOption);
	}

	@Override
	public void processCliOptions(final CommandLine line) {
		final String xstreamInputFileLongOption = this.xstreamInputFileOption.getLongOpt();
		// The check guards against a line parsed without this option's declaration. The required
		// flag normally ensures the option is present.
		if (line.hasOption(xstreamInputFileLongOption)) {
			readerOptions.setInputFilePath(line.getOptionValue(xstreamInputFileLongOption));
		}

		final String inputFileEncodingLongOption = this.encodingFileOption.getLongOpt();
		// When --input-encoding is absent, the options object keeps its current encoding, which is
		// ISO8859-1 unless set elsewhere.
		if (line.hasOption(inputFileEncodingLongOption)) {
			readerOptions.setInputFileEncoding(line.getOptionValue(inputFileEncodingLongOption));
		}
	}

	public void setReaderOptions(XStreamReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}
}
