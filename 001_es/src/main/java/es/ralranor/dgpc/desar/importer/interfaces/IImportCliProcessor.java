/*
 * Lets a component add its options to a Commons CLI option set and read their parsed values back
 * from a command line.
 */
package es.ralranor.dgpc.desar.importer.interfaces;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public interface IImportCliProcessor {
    // Processor that neither declares nor reads any command-line option
    static IImportCliProcessor NO_OPTIONS = new IImportCliProcessor() {
        @Override
        public void processCliOptions(CommandLine commandLine) {
        }

        @Override
        public void declareCliOptions(Options options) {
        }
    };

    void processCliOptions(CommandLine commandLine);
    void declareCliOptions(Options options);
}
