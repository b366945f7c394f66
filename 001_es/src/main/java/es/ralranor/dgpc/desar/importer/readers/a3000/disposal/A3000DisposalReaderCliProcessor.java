/*
 * Adds two disposal options to the shared A3000 command line, --enable-resolve-recibe and
 * --replace-unresolve-recibe-by, and copies their values into the injected reader options.
 * declareCliOptions must run before processCliOptions, because the latter reads the Option fields
 * created there, and setReaderOptions must be called before processing. Each option takes one
 * argument; either may be left out.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.disposal;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;
import es.ralranor.dgpc.desar.importer.readers.a3000.AbstractA3000ReaderCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class A3000DisposalReaderCliProcessor extends AbstractA3000ReaderCliProcessor {
    private static final Logger log = LoggerFactory.getLogger(A3000DisposalReaderCliProcessor.class);

    private A3000ReaderOptions readerOptions;
    private Option a3000DataSourceEnableResolveRecibe;
    private Option a3000DataSourceReplaceUnresolveRecibeByOption;

    @Override
    public void declareCliOptions(final Options options) {
        super.declareCliOptions(options);

        // OptionBuilder keeps its settings in static state that create() consumes and resets, so
        // each option's calls must stay together ahead of its own create().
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
    public void processCliOptions(final CommandLine line) {
        super.processCliOptions(line);
        // Options not given on the command line leave the matching reader option untouched.
        if (line.hasOption(a3000DataSourceEnableResolveRecibe.getLongOpt())) {
            // parseBoolean gives true only for "true" in any letter case; any other text, such as
            // "yes" or "1", gives false.
            final boolean enableResolveRecibe = Boolean.parseBoolean(line.getOptionValue(a3000DataSourceEnableResolveRecibe
                    .getLongOpt()));
            readerOptions.setEnableResolveRecibe(enableResolveRecibe);
            log.info("Enable resolve #RECIBE#: {}", enableResolveRecibe);
        }

        if (line.hasOption(a3000DataSourceReplaceUnresolveRecibeByOption.getLongOpt())) {
            // The text is stored and logged as given.
            final String value = line.getOptionValue(a3000DataSourceReplaceUnresolveRecibeByOption.getLongOpt());
            readerOptions.setUnresolvedRecibeValue(value);
            log.info("Replace resolve #RECIBE#: {}", value);
        }
    }

    /**
     * @param readerOptions
     *            the readerOptions to set
     */
    public void setReaderOptions(A3000ReaderOptions readerOptions) {
        this.readerOptions = readerOptions;
    }
}
