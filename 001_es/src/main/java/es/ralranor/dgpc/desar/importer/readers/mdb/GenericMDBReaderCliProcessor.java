/*
 * Adds the MDB-specific options (input file, encoding and table name) to those declared by the CSV
 * reader's processor, and stores their values in the shared reader options. Both methods call the
 * superclass first, so the CSV settings are declared and applied alongside these.
 * processCliOptions looks values up through the Option fields that declareCliOptions fills, so
 * declaration must happen first. Options missing from the command line leave the matching reader
 * option unchanged.
 */
package es.ralranor.dgpc.desar.importer.readers.mdb;

import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReaderCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class GenericMDBReaderCliProcessor extends GenericCSVReaderCliProcessor {

    private Option inputFileOption;

    private Option encodingFileOption;

    private Option tableNameOption;



    public GenericMDBReaderCliProcessor() {
    }

    @Override
    public void declareCliOptions(final Options options) {
        super.declareCliOptions(options);

        // OptionBuilder keeps its settings in static state that create() resets, so each group of
        // calls must end with create() before the next group begins. Input file and table name are
        // marked required, while encoding is optional.
        OptionBuilder.withDescription("MDB input file path");
        OptionBuilder.withLongOpt("input-file");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("filename");
        OptionBuilder.withType(String.class);
        inputFileOption = OptionBuilder.create();
        options.addOption(inputFileOption);

        OptionBuilder.withDescription("MDB input file encoding");
        OptionBuilder.withLongOpt("encoding");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("encoding");
        OptionBuilder.withType(String.class);
        encodingFileOption = OptionBuilder.create();
        options.addOption(encodingFileOption);

        OptionBuilder.withDescription("MDB tablename");
        OptionBuilder.withLongOpt("tablename");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("tablename");
        OptionBuilder.withType(String.class);
        tableNameOption = OptionBuilder.create();
        options.addOption(tableNameOption);


    }

    @Override
    public void processCliOptions(final CommandLine line) {
        super.processCliOptions(line);
        final String inputFilePathLongOption = inputFileOption.getLongOpt();
        if (line.hasOption(inputFilePathLongOption)) {
            getWriterOptions().setInputFilePath(line.getOptionValue(inputFilePathLongOption));
        }
        final String encodingFileLongOption = encodingFileOption.getLongOpt();
        if (line.hasOption(encodingFileLongOption)) {
            getWriterOptions().setInputFileEncoding(line.getOptionValue(encodingFileLongOption));
        }
        final String tableNameLongOption = tableNameOption.getLongOpt();
        if (line.hasOption(tableNameLongOption)) {
            getWriterOptions().setTableName(line.getOptionValue(tableNameLongOption));
        }
    }

    /**
     * Casts the inherited options field, so it throws ClassCastException if options of another
     * type were set on this processor.
     */
    private GenericMDBReaderOptions getWriterOptions() {
        return (GenericMDBReaderOptions) readerOptions;
    }


}
