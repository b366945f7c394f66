/*
 * Declares two required long-form command-line options for the CSV writer, the output file name
 * and the configuration file name, and copies their parsed values into a CSVWriterOptions
 * instance. declareCliOptions must run before processCliOptions, because processCliOptions reads
 * the long option names from the Option objects that declareCliOptions creates. A shared options
 * object can be supplied through setWriterOptions, so the values land where the writer will read
 * them.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * CSVWriter processor to use as a command line application.
 */
public final class CSVWriterCliProcessor implements IImportCliProcessor {
    private Option csvOutputFileOption;
    private Option csvCfgFileOption;
    private CSVWriterOptions writerOptions = new CSVWriterOptions();

    public void declareCliOptions(final Options options) {
        // OptionBuilder keeps its settings in static state until create() is called, so each
        // option's calls must finish with create() before the next option's calls begin.
        OptionBuilder.withDescription("CSV output file name, relative to the execution folder");
        OptionBuilder.withLongOpt("csv-output-filename");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("filename");
        OptionBuilder.withType(String.class);
        csvOutputFileOption = OptionBuilder.create();
        options.addOption(csvOutputFileOption);
        OptionBuilder.withDescription("CSV cfg file name");
        OptionBuilder.withLongOpt("csv-config-filename");
        OptionBuilder.hasArg();
        OptionBuilder.isRequired();
        OptionBuilder.withArgName("cfgfilename");
        OptionBuilder.withType(String.class);
        csvCfgFileOption = OptionBuilder.create();
        options.addOption(csvCfgFileOption);
    }

    /**
     * A value is copied only when its option is present; an absent option leaves whatever
     * writerOptions already held.
     */
    public void processCliOptions(final CommandLine line) {
        String csvOutputFileLongOption = csvOutputFileOption.getLongOpt();
        if (line.hasOption(csvOutputFileLongOption)) {
            writerOptions.setCsvFileName(line.getOptionValue(csvOutputFileLongOption));
        }
        String csvCfgFileLongOption = csvCfgFileOption.getLongOpt();
        if (line.hasOption(csvCfgFileLongOption)) {
            writerOptions.setCsvCfgFile(line.getOptionValue(csvCfgFileLongOption));
        }
    }

    /**
     * Replacing the instance after processCliOptions has run discards the values already copied
     * into the previous one.
     */
    public void setWriterOptions(CSVWriterOptions writerOptions) {
        this.writerOptions = writerOptions;
    }

}
