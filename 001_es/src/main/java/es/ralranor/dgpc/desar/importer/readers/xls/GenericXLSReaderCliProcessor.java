/*
 * Declares the spreadsheet reader's command-line options and copies the values from a parsed
 * command line into the reader options given through setReaderOptions. declareCliOptions must run
 * before processCliOptions, because the latter looks values up by the long names of the stored
 * Option objects. setReaderOptions must also be called before processing. An option absent from
 * the command line leaves the matching reader option unchanged.
 */
package es.ralranor.dgpc.desar.importer.readers.xls;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class GenericXLSReaderCliProcessor implements IImportCliProcessor {

    private Option inputFileOption;

    private Option encodingFileOption;

    private Option currentEntryOption;



    private GenericXLSReaderOptions readerOptions;

    public GenericXLSReaderCliProcessor() {
    }

    public void declareCliOptions(final Options options) {
        // OptionBuilder keeps its settings in static state that create() resets, so each group of
        // calls must end with create() before the next group begins.
        OptionBuilder.withDescription("Input file path");
        OptionBuilder.withLongOpt("input-file");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("filename");
        OptionBuilder.withType(String.class);
        inputFileOption = OptionBuilder.create();
        options.addOption(inputFileOption);

        // Unlike the input file, the encoding is not marked required.
        OptionBuilder.withDescription("Input file encoding");
        OptionBuilder.withLongOpt("encoding");
        OptionBuilder.hasArg();

        OptionBuilder.withArgName("encoding");
        OptionBuilder.withType(String.class);
        encodingFileOption = OptionBuilder.create();
        options.addOption(encodingFileOption);

        OptionBuilder.withDescription("First item identifier");
        OptionBuilder.withLongOpt("idItem");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("idItem");
        OptionBuilder.withType(Integer.class);
        currentEntryOption = OptionBuilder.create();
        options.addOption(currentEntryOption);

        OptionBuilder.withDescription("First item identifier");
        OptionBuilder.withLongOpt("idItem");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("idItem");
        OptionBuilder.withType(Integer.class);
        currentEntryOption = OptionBuilder.create();
        options.addOption(currentEntryOption);
    }

    public void processCliOptions(final CommandLine line) {
        String inputFilePathLongOption = inputFileOption.getLongOpt();
        if (line.hasOption(inputFilePathLongOption)) {
            readerOptions.setInputFilePath(line.getOptionValue(inputFilePathLongOption));
        }
        String inputFileEncodingLongOption = encodingFileOption.getLongOpt();
        if (line.hasOption(inputFileEncodingLongOption)) {
            readerOptions.setInputFileEncoding(line.getOptionValue(inputFileEncodingLongOption));
        }
        String currentEntryLongOption = currentEntryOption.getLongOpt();
        if (line.hasOption(currentEntryLongOption)) {
            // getOptionValue returns the raw text whatever the declared type, so Integer.parseInt
            // throws NumberFormatException for text such as "abc".
            String currentEntry = line.getOptionValue(currentEntryLongOption);
            readerOptions.setCurrentEntry(Integer.parseInt(currentEntry));

        }


    }

    public void setReaderOptions(final GenericXLSReaderOptions readerOptions) {
        this.readerOptions = readerOptions;

    }

}
