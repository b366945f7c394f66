/*
 * Declares the DESAR writer's command-line options on a commons-cli Options set, then turns a
 * parsed CommandLine into settings. declareCliOptions must run first: it builds each Option and
 * keeps it in a field, and processCliOptions later looks each value up by that option's long name.
 * Connection settings, the combined schema and table prefix, and the Solr server go into JVM
 * system properties, where other code can read them by name. The remaining settings go into the
 * DESARWriterOptions instance passed through setWriterOptions, which must be supplied before
 * processing. An option missing from the line leaves its property unset or its writer option at
 * its current value, except the table prefix and Solr server, which are always set.
 */
package es.ralranor.dgpc.desar.importer.writers.desar;

import es.ralranor.dgpc.desar.importer.interfaces.IImportCliProcessor;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DESARWriterCliProcessor implements IImportCliProcessor {
	private static final Logger log = LoggerFactory.getLogger(DESARWriterCliProcessor.class);
	
	/**
	 * Each Option field is assigned in declareCliOptions and is read in processCliOptions only for
	 * its long name; until declareCliOptions runs, these fields are null.
	 */
	private Option desarUserNameOption;

	private Option desarPasswordOption;

	private Option jdbcDriverOption;

	private Option jdbcUrlOption;

	private Option hibernateDialectOption;

	private Option schemaOption;

	private Option tablePrefixOption;

	private Option solrServerOption;

	private Option idArchiveOption;

	private Option continueOption;

	private Option defaultFormOption;

	private Option defaultParentOption;
	
	private Option managedAttachmentsOption;
	
	private Option preserveOriginalIdOption;
	
	private Option bindAuthorities;
	
	private Option markAsDeletedItemsNotImported;
	
	/**
	 * Receives the settings that are not system properties. It is supplied from outside and
	 * updated in place, so any holder of the same instance sees the parsed values.
	 */
	private DESARWriterOptions writerOptions;
	
	/**
	 * Registers sixteen options on the given set. Six are marked required: the JDBC URL, driver,
	 * username, password, Hibernate dialect and default-form.
	 */
	@Override
	public void declareCliOptions(Options options) {
		
		// OptionBuilder keeps its settings in static state that create() consumes and then resets.
		// Each block must end with create() before the next one starts, and this method must not
		// run at the same time as other OptionBuilder use.
		OptionBuilder.withDescription("DESAR database jdbc url");
        OptionBuilder.withLongOpt("desar-jdbc-url");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("jdbc-url");
        // isRequired makes the commons-cli parser reject a command line that lacks
        // --desar-jdbc-url. For a line parsed against these options, the matching hasOption check
        // in processCliOptions is therefore true.
        OptionBuilder.isRequired();
        jdbcUrlOption = OptionBuilder.create();
        options.addOption(jdbcUrlOption);
        
        OptionBuilder.withDescription("DESAR database jdbc driver");
        OptionBuilder.withLongOpt("desar-jdbc-driver");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("jdbc-driver");
        OptionBuilder.isRequired();
        jdbcDriverOption = OptionBuilder.create();
        options.addOption(jdbcDriverOption);
        
        OptionBuilder.withDescription("DESAR database username");
        OptionBuilder.withLongOpt("desar-username");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("username");
        OptionBuilder.isRequired();
        desarUserNameOption = OptionBuilder.create();
        options.addOption(desarUserNameOption);
        
        OptionBuilder.withDescription("DESAR database password");
        OptionBuilder.withLongOpt("desar-password");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("password");
        OptionBuilder.isRequired();
        desarPasswordOption = OptionBuilder.create();
        options.addOption(desarPasswordOption);
        
        OptionBuilder.withDescription("DESAR Hibernate dialect");
        OptionBuilder.withLongOpt("desar-hibernate-dialect");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("hibernate-dialect");
        OptionBuilder.isRequired();
        hibernateDialectOption = OptionBuilder.create();
        options.addOption(hibernateDialectOption);
        
        // Schema and table prefix are both optional; processCliOptions joins them into the single
        // desar.table_prefix value.
        OptionBuilder.withDescription("Database schema");
        OptionBuilder.withLongOpt("desar-schema");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("schema");
        schemaOption = OptionBuilder.create();
        options.addOption(schemaOption);
        
        OptionBuilder.withDescription("DESAR table prefix");
        OptionBuilder.withLongOpt("desar-table-prefix");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("prefix");
        tablePrefixOption = OptionBuilder.create();
        options.addOption(tablePrefixOption);
        
        OptionBuilder.withDescription("Solr server url");
        OptionBuilder.withLongOpt("solr-server");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("solr-url");
        solrServerOption = OptionBuilder.create();
        options.addOption(solrServerOption);
        
        OptionBuilder.withDescription("Default archive id");
        OptionBuilder.withLongOpt("archive-id");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("id-archive");
        // withType records Integer as the option's type, but processCliOptions reads the raw
        // string and converts it itself.
        OptionBuilder.withType(Integer.class);
        idArchiveOption = OptionBuilder.create();
        options.addOption(idArchiveOption);
        
        // There is no hasArg here, so --continue is a bare flag and only its presence is checked.
        OptionBuilder.withDescription("Continue a previous import");
        OptionBuilder.withLongOpt("continue");
        continueOption = OptionBuilder.create();
        options.addOption(continueOption);
        
        OptionBuilder.withDescription("Default form");
        OptionBuilder.withLongOpt("default-form");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("id-form");
        OptionBuilder.isRequired();
        OptionBuilder.withType(Integer.class);
        defaultFormOption = OptionBuilder.create();
        options.addOption(defaultFormOption);
        
        OptionBuilder.withDescription("Default parent");
        OptionBuilder.withLongOpt("default-parent");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("id-parent");
        OptionBuilder.withType(Integer.class);
        defaultParentOption = OptionBuilder.create();
        options.addOption(defaultParentOption);
        
        // Unlike --continue, the four boolean options take an explicit true or false argument; see
        // how processCliOptions parses it.
        OptionBuilder.withDescription("Indicates if attachments are managed by elbetor");
        OptionBuilder.withLongOpt("managed-attachments");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("true | false");
        OptionBuilder.withType(Boolean.class);
        managedAttachmentsOption = OptionBuilder.create();
        options.addOption(managedAttachmentsOption);
        
        OptionBuilder.withDescription("keep original identifier");
        OptionBuilder.withLongOpt("keep-original-id");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("true | false");
        OptionBuilder.withType(Boolean.class);
        preserveOriginalIdOption = OptionBuilder.create();
        options.addOption(preserveOriginalIdOption);
        
        OptionBuilder.withDescription("bind authorities");
        OptionBuilder.withLongOpt("bind-authorities");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("true | false");
        OptionBuilder.withType(Boolean.class);
        bindAuthorities = OptionBuilder.create();
        options.addOption(bindAuthorities);
        
        OptionBuilder.withDescription("Mark items not imported as DELETED");
        OptionBuilder.withLongOpt("mark-as-deleted");
        OptionBuilder.hasArg();
        OptionBuilder.withArgName("true | false");
        OptionBuilder.withType(Boolean.class);
        markAsDeletedItemsNotImported = OptionBuilder.create();
        options.addOption(markAsDeletedItemsNotImported);
		
	}

	/**
	 * Expects declareCliOptions to have run on the Options this line was parsed with, and
	 * setWriterOptions to have been called. Each block reads one value by long name and either
	 * sets a system property or updates writerOptions.
	 */
	@Override
	public void processCliOptions(CommandLine line) {
		
		if (line.hasOption(desarUserNameOption.getLongOpt())) {
            String value = line.getOptionValue(desarUserNameOption.getLongOpt());
            log.info("DESAR username: {}", value);
            System.setProperty("desar.hibernate.connection.username", value);
        }
        if (line.hasOption(desarPasswordOption.getLongOpt())) {
            String value = line.getOptionValue(desarPasswordOption.getLongOpt());
            // Only a mask is logged, never the password value. The value is still published as a
            // system property, readable by any code in the JVM.
            log.info("DESAR password: ******");
            System.setProperty("desar.hibernate.connection.password", value);
        }
        if (line.hasOption(jdbcUrlOption.getLongOpt())) {
            String value = line.getOptionValue(jdbcUrlOption.getLongOpt());
            log.info("DESAR jdbc url: {}", value);
            System.setProperty("desar.hibernate.connection.url", value);
        }
        if (line.hasOption(hibernateDialectOption.getLongOpt())) {
            String value = line.getOptionValue(hibernateDialectOption.getLongOpt());
            log.info("DESAR hibernate dialect: {}", value);
            System.setProperty("desar.hibernate.dialect", value);
        }
        if (line.hasOption(jdbcDriverOption.getLongOpt())) {
            String value = line.getOptionValue(jdbcDriverOption.getLongOpt());
            log.info("DESAR jdbc driver: {}", value);
            System.setProperty("desar.hibernate.connection.driver_class", value);
        }
        
        
        // Builds desar.table_prefix as schema, a dot, then prefix. For example, --desar-schema app
        // --desar-table-prefix D_ gives "app.D_", schema alone gives "app.", and prefix alone
        // gives "D_".
        boolean hasSchemaOption = line.hasOption(schemaOption.getLongOpt());
        boolean hasTablePrefixOption = line.hasOption(tablePrefixOption.getLongOpt());
        
        if (!hasSchemaOption && !hasTablePrefixOption) {
        	// With neither option the property is still set, to an empty string, so after this
        	// method runs it is never missing.
        	System.setProperty("desar.table_prefix", "");
        } else {
        	StringBuilder schemaBuilder = new StringBuilder();
            if (hasSchemaOption) {
                String schemaValue = line.getOptionValue(schemaOption.getLongOpt());
                log.info("Schema: {}", schemaValue);
                schemaBuilder.append(schemaValue);
                schemaBuilder.append(".");
            }
            if (hasTablePrefixOption) {
                String tablePrefixValue = line.getOptionValue(tablePrefixOption.getLongOpt());
                log.info("Table prefix: {}", tablePrefixValue);
                schemaBuilder.append(tablePrefixValue);
            }
            log.info("Schema + table prefix: {}", schemaBuilder);
            System.setProperty("desar.table_prefix", schemaBuilder.toString());
        }
        
        if (line.hasOption(solrServerOption.getLongOpt())) {
            String value = line.getOptionValue(solrServerOption.getLongOpt());
            log.info("Solr server: {}", value);
            System.setProperty("solr.server", value);
        } 
        else {
        	// The Solr server property is likewise always set; an empty string means no
        	// --solr-server argument was given.
        	System.setProperty("solr.server", "");
        }
        
        if (line.hasOption(idArchiveOption.getLongOpt())) {
            String value = line.getOptionValue(idArchiveOption.getLongOpt());
            // new Integer turns "12" into 12. A non-numeric argument such as "abc" throws
            // NumberFormatException, which leaves this method and skips every option after it.
            this.writerOptions.setDefaultArchive(new Integer(value));
        }
        
        // The --continue flag switches the action from its OVERWRITE default to DISCARD. Without
        // the flag, the current action is left unchanged rather than reset.
        if (line.hasOption(continueOption.getLongOpt())) {
            this.writerOptions.setAction(DESARWriterOptions.Action.DISCARD);
        }
        if (line.hasOption(defaultFormOption.getLongOpt())) {
            String value = line.getOptionValue(defaultFormOption.getLongOpt());
            this.writerOptions.setDefaultForm(new Integer(value));
        }
        if (line.hasOption(defaultParentOption.getLongOpt())) {
            String value = line.getOptionValue(defaultParentOption.getLongOpt());
            this.writerOptions.setDefaultParent(new Integer(value));
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case. Arguments such as
        // "yes", "1" or a typo give false, which turns off the default of true for managed
        // attachments.
        if (line.hasOption(managedAttachmentsOption.getLongOpt())) {
            String value = line.getOptionValue(managedAttachmentsOption.getLongOpt());
            this.writerOptions.setAttachmentManaged(Boolean.parseBoolean(value));
        }
        if (line.hasOption(preserveOriginalIdOption.getLongOpt())) {
            String value = line.getOptionValue(preserveOriginalIdOption.getLongOpt());
            this.writerOptions.setPreserveOriginalId(Boolean.parseBoolean(value));
        }
        
        // Binding of authorities starts true in DESARWriterOptions, so any argument other than
        // "true" switches it off.
        if (line.hasOption(bindAuthorities.getLongOpt())) {
            String value = line.getOptionValue(bindAuthorities.getLongOpt());
            this.writerOptions.setBindAuthorities(Boolean.parseBoolean(value));
        }
        
        // Marking unimported items as deleted starts false, so only an argument of "true" changes
        // it.
        if (line.hasOption(markAsDeletedItemsNotImported.getLongOpt())) {
            String value = line.getOptionValue(markAsDeletedItemsNotImported.getLongOpt());
            this.writerOptions.setMarkAsDeletedItemsNotImported(Boolean.parseBoolean(value));
        }
        
	}
	
	/**
	 * Must be called before processCliOptions. The instance is kept by reference and modified in
	 * place there.
	 */
	public void setWriterOptions(DESARWriterOptions writerOptions) {
		this.writerOptions = writerOptions;
	}

}
