/*
 * Declares the command-line options of the CSV reader and copies any values given for them into
 * the shared CSV reader options. declareCliOptions must run first, because it creates the Option
 * objects whose long names processCliOptions looks up, and setWriterOptions must supply the
 * options object before processing. Each option is built through the static OptionBuilder of
 * Apache Commons CLI: the chained setter calls configure the next create() call, which returns the
 * option and resets the builder.
 */
package es.ralranor.dgpc.desar.importer.readers.csv;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;
import es.ralranor.dgpc.desar.importer.readers.AbstractReaderOptions;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Implementation of CLI options for the CSV reader.
 *
 */
public class GenericCSVReaderCliProcessor implements IImportCliProcessor {

	private Option inputFileOption;
	private Option encodingFileOption;
	private Option separatorFileOption;
	private Option quoteFileOption;
	private Option escapeFileOption;
	private Option currentEntryOption;
	/**
	 * Must hold a GenericCSVReaderOptions, because getWriterOptions casts it to that type before
	 * every write.
	 */
	protected AbstractReaderOptions readerOptions;

    public void declareCliOptions(Options options) {
        // inputfile option
        OptionBuilder.withDescription("CSV input file path");
        OptionBuilder.withLongOpt("input-file");
        OptionBuilder.hasArg();
        // input-file is the only required option. Parsing the command line fails when it is
        // absent, before processCliOptions runs.
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("filename");
        OptionBuilder.withType(String.class);
        // create() consumes the settings made just above and clears the builder, so each option's
        // setter calls must stay grouped right before their own create().
        this.inputFileOption = OptionBuilder.create();
        options.addOption(this.inputFileOption);
        
        // encoding option
        OptionBuilder.withDescription("CSV input file encoding");
        OptionBuilder.withLongOpt("encoding");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("encoding");
        OptionBuilder.withType(String.class);
        this.encodingFileOption = OptionBuilder.create();
        options.addOption(this.encodingFileOption);

        // separator option
        OptionBuilder.withDescription("CSV separator character");
        OptionBuilder.withLongOpt("separator");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("separator");
        // Commons CLI records Character as this option's type, but processCliOptions reads the raw
        // string and takes its first character itself.
        OptionBuilder.withType(Character.class);
        this.separatorFileOption = OptionBuilder.create();
        options.addOption(this.separatorFileOption);

        // quote option
        OptionBuilder.withDescription("CSV quote character");
        OptionBuilder.withLongOpt("quote");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("quote");
        OptionBuilder.withType(Character.class);
        this.quoteFileOption = OptionBuilder.create();
        options.addOption(this.quoteFileOption);

        // escape option
        OptionBuilder.withDescription("CSV escape character");
        OptionBuilder.withLongOpt("escape");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("escape");
        OptionBuilder.withType(Character.class);
        this.escapeFileOption = OptionBuilder.create();
        options.addOption(this.escapeFileOption);
        
        // currentEntry option
        OptionBuilder.withDescription("First item identifier");
        OptionBuilder.withLongOpt("idItem");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("idItem");
        // Declared as Integer, but the value is converted by Integer.parseInt in
        // processCliOptions, which throws NumberFormatException on non-numeric input.
        OptionBuilder.withType(Integer.class);
        this.currentEntryOption = OptionBuilder.create();
        options.addOption(this.currentEntryOption);
    }

    public void processCliOptions(CommandLine line) {
		// get the input-file
		String inputFilePathLongOption = this.inputFileOption.getLongOpt();
		// Every option is looked up by its long name, since none of them declares a short name.
		if( line.hasOption(inputFilePathLongOption)) {
			getWriterOptions().setInputFilePath(line.getOptionValue(inputFilePathLongOption));
		}

		// get the encoding
		String inputFileEncodingLongOption = this.encodingFileOption.getLongOpt();
		if( line.hasOption(inputFileEncodingLongOption)) {
			getWriterOptions().setInputFileEncoding(line.getOptionValue(inputFileEncodingLongOption));
		}
		
		// get the separator
		String separatorFileLongOption = this.separatorFileOption.getLongOpt();
		if( line.hasOption(separatorFileLongOption)) {
			String separatorCharacter = line.getOptionValue(separatorFileLongOption);
			// A real tab and the two-character text "\t" both select tab, because a tab is awkward
			// to type in a shell. Any other value uses only its first character. For example, ";;"
			// gives ';' and an empty value throws.
			if(separatorCharacter.equals("\t") || separatorCharacter.equals("\\t")) {
				getWriterOptions().setSeparator('\t');
			} else {
				getWriterOptions().setSeparator(separatorCharacter.charAt(0));
			}
		}

		// get the quote
		String quoteFileLongOption = this.quoteFileOption.getLongOpt();
		if( line.hasOption(quoteFileLongOption)) {
			String quote = line.getOptionValue(quoteFileLongOption);
			// Only the first character is kept. For example, "''" sets the quote to a single '.
			getWriterOptions().setQuote(quote.charAt(0));
		}

		// get the escape
		String escapeFileLongOption = this.escapeFileOption.getLongOpt();
		if( line.hasOption(escapeFileLongOption)) {
			String escape = line.getOptionValue(escapeFileLongOption);
			getWriterOptions().setEscape(escape.charAt(0));
		}
		
		// get the currentEntry
		String currentEntryLongOption = this.currentEntryOption.getLongOpt();
		if( line.hasOption(currentEntryLongOption)) {
			String currentEntry = line.getOptionValue(currentEntryLongOption);
			// The first item identifier is stored as an int. For example, --idItem 100 sets 100.
			getWriterOptions().setCurrentEntry(Integer.parseInt(currentEntry));
		}
	}

	public void setWriterOptions(AbstractReaderOptions writerOptions) {
		this.readerOptions = writerOptions;
	}

    /**
     * The cast fails with ClassCastException when setWriterOptions was given options of another
     * reader type.
     */
    private GenericCSVReaderOptions getWriterOptions() {
        return (GenericCSVReaderOptions)this.readerOptions;
    }
}
