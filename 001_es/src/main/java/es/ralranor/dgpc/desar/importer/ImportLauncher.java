/*
 * Runs an import from the command line through a chain of plugins named in the arguments: readers
 * and filters first, the writer last. run splits the arguments at the first one starting with '-'
 * and loads each named plugin's Spring configuration into a parent context. Each plugin then
 * declares and reads its command-line options, and only after that are the plugins' own Spring
 * files loaded into a child context. The main beans of all plugins but the last are wrapped in a
 * ChainReader, the last plugin's main bean is the writer, and an autowired ImportServiceImpl runs
 * the import.
 */
package es.ralranor.dgpc.desar.importer;

import es.ralranor.dgpc.desar.importer.filters.firstitem.FirstItemReadedFilterPlugin;
import es.ralranor.dgpc.desar.importer.filters.maxreads.MaximumReadsFilterPlugin;
import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;
import es.ralranor.dgpc.desar.importer.interfaces.IImportWriter;
import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.authority.A3000AuthorityReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.disposal.A3000DisposalReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.a3000.submission.A3000SubmissionReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.chain.ChainReader;
import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.mdb.GenericMDBReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.nuba.NubaReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.xls.GenericXLSReaderPlugin;
import es.ralranor.dgpc.desar.importer.readers.xstream.XStreamReaderPlugin;
import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.desar.importer.services.ImportServiceImpl;
import es.ralranor.dgpc.desar.importer.writer.xstream.XStreamWriterPlugin;
import es.ralranor.dgpc.desar.importer.writers.csv.CSVWriterPlugin;
import es.ralranor.dgpc.desar.importer.writers.desar.DESARWriterPlugin;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.GenericXmlApplicationContext;

/**
 * Importación desde la línea de órdenes: {@code import <plugin>... --opción valor...}. Los plugins se
 * nombran por su bean ({@code genericCSVReader.plugin}, {@code maxReadsFilter.plugin},
 * {@code desarWriter.plugin}...): primero los lectores y filtros, en el orden en que se encadenan, y al
 * final el escritor. Cada plugin declara sus opciones y después las lee; luego se cargan sus ficheros de
 * Spring y la importación lee de la cadena de los beans principales de los lectores y filtros y escribe
 * con el del escritor. Si falta una opción obligatoria o un plugin, se muestra la ayuda.
 */
public final class ImportLauncher {

	/** Contexto de cada plugin, por el nombre de su bean: define el plugin, su procesador de opciones y sus opciones. */
	private static final Map<String, String> PLUGINS = new LinkedHashMap<String, String>();

	static {
		// The LinkedHashMap keeps this insertion order for the plugin list printed in the help.
		PLUGINS.put(A3000ReaderPlugin.PLUGIN_BEAN, A3000ReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(A3000AuthorityReaderPlugin.PLUGIN_BEAN, A3000AuthorityReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(A3000DisposalReaderPlugin.PLUGIN_BEAN, A3000DisposalReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(A3000SubmissionReaderPlugin.PLUGIN_BEAN, A3000SubmissionReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(GenericCSVReaderPlugin.PLUGIN_BEAN, GenericCSVReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(GenericXLSReaderPlugin.PLUGIN_BEAN, GenericXLSReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(GenericMDBReaderPlugin.PLUGIN_BEAN, GenericMDBReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(XStreamReaderPlugin.PLUGIN_BEAN, XStreamReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(NubaReaderPlugin.PLUGIN_BEAN, NubaReaderPlugin.PLUGIN_CONFIG);
		PLUGINS.put(FirstItemReadedFilterPlugin.PLUGIN_BEAN, FirstItemReadedFilterPlugin.PLUGIN_CONFIG);
		PLUGINS.put(MaximumReadsFilterPlugin.PLUGIN_BEAN, MaximumReadsFilterPlugin.PLUGIN_CONFIG);
		PLUGINS.put(DESARWriterPlugin.PLUGIN_BEAN, DESARWriterPlugin.PLUGIN_CONFIG);
		// Both DESAR writer bean names map to one configuration, which the distinct() in run loads
		// only once.
		PLUGINS.put(DESARWriterPlugin.PLUGIN_BEAN_REINDEX, DESARWriterPlugin.PLUGIN_CONFIG);
		PLUGINS.put(CSVWriterPlugin.PLUGIN_BEAN, CSVWriterPlugin.PLUGIN_CONFIG);
		PLUGINS.put(XStreamWriterPlugin.PLUGIN_BEAN, XStreamWriterPlugin.PLUGIN_CONFIG);
	}

	private ImportLauncher() {
	}

	public static void main(String[] args) {
		System.exit(run(args));
	}

	/**
	 * @return 0 si la importación ha terminado, 1 si se ha mostrado la ayuda
	 */
	public static int run(String... args) {
		int firstOption = 0;
		// Every argument before the first one starting with '-' is a plugin name. For example,
		// with "genericCSVReader.plugin desarWriter.plugin --opt v", firstOption stops at 2.
		while (firstOption < args.length && !args[firstOption].startsWith("-")) {
			firstOption++;
		}
		List<String> pluginNames = Arrays.asList(args).subList(0, firstOption);
		// unknown is a separate ArrayList because the Arrays.asList view does not support
		// removeAll.
		List<String> unknown = new ArrayList<String>(pluginNames);
		unknown.removeAll(PLUGINS.keySet());
		// At least two names are required because the last one is taken as the writer and the rest
		// as readers. The help shows an empty Options here because no plugin has declared its
		// options yet. A duplicated known name passes this check.
		if (pluginNames.size() < 2 || !unknown.isEmpty()) {
			printHelp(unknown.isEmpty() ? "Hay que indicar al menos un lector y un escritor" : "Plugins desconocidos: " + unknown,
					new Options());
			return 1;
		}
		// Several bean names can share one configuration file, so duplicates are dropped while
		// keeping the order of first appearance.
		String[] pluginConfigs = pluginNames.stream().map(PLUGINS::get).distinct().toArray(String[]::new);
		try (ClassPathXmlApplicationContext pluginsContext = new ClassPathXmlApplicationContext(pluginConfigs)) {
			List<IImportPlugin> plugins = new ArrayList<IImportPlugin>();
			// Beans are fetched in command-line order, and that order is the chain order used
			// below.
			pluginNames.forEach(name -> plugins.add(pluginsContext.getBean(name, IImportPlugin.class)));
			Options options = new Options();
			// All chosen plugins declare their options into one Options before parsing. An option
			// of any chosen plugin is accepted, and an undeclared one makes parse fail and print
			// help.
			plugins.forEach(plugin -> plugin.getCliProcessor().declareCliOptions(options));
			CommandLine line;
			try {
				line = new DefaultParser().parse(options, Arrays.copyOfRange(args, firstOption, args.length));
			} catch (ParseException e) {
				printHelp(e.getMessage(), options);
				return 1;
			}
			// Done before the child context is refreshed, so beans created at refresh see the
			// plugins as configured here.
			plugins.forEach(plugin -> plugin.getCliProcessor().processCliOptions(line));

			GeneralImportOptions generalOptions = new GeneralImportOptions();
			// The full argument array, plugin names included, is kept in the general options.
			generalOptions.setCmdLineArgs(args);
			try (GenericXmlApplicationContext context = new GenericXmlApplicationContext()) {
				// The child context sees the plugin beans through its parent. general.options is
				// registered as a ready singleton before any file is loaded, so the plugin files
				// can refer to it by that name.
				context.setParent(pluginsContext);
				context.getBeanFactory().registerSingleton("general.options", generalOptions);
				plugins.forEach(plugin -> context.load(plugin.getCustomSpringConfigFiles()));
				// refresh has to come after every plugin's files are loaded, and beans are looked
				// up only after it.
				context.refresh();

				List<IImportReader> readers = new ArrayList<IImportReader>();
				// Every plugin except the last is taken as a reader, filters included. If a main
				// bean is not an IImportReader, getBean throws.
				for (IImportPlugin plugin : plugins.subList(0, plugins.size() - 1)) {
					readers.add(context.getBean(plugin.getMainBeanName(), IImportReader.class));
				}
				// The ChainReader receives the readers in command-line order.
				ChainReader reader = new ChainReader();
				reader.setReaders(readers);
				IImportWriter writer = context.getBean(plugins.get(plugins.size() - 1).getMainBeanName(),
						IImportWriter.class);

				// The import service is not a bean of the context. autowireBean injects its
				// dependencies from the child context, and initializeBean runs its initialization
				// callbacks under the given name.
				AutowireCapableBeanFactory beanFactory = context.getAutowireCapableBeanFactory();
				ImportServiceImpl importService = new ImportServiceImpl();
				beanFactory.autowireBean(importService);
				beanFactory.initializeBean(importService, "importLauncher.importService");
				// When this call returns or throws, try-with-resources closes the child context
				// first and then the plugins context.
				importService.executeImport(reader, writer, generalOptions,
						new WorkInProgressListener(ImportExportWorkType.IMPORT));
			}
		}
		return 0;
	}

	private static void printHelp(String message, Options options) {
		// System.out is wrapped and flushed but never closed, so standard output stays usable
		// after the help is printed.
		PrintWriter out = new PrintWriter(System.out);
		out.println(message);
		// Help lines wrap at 100 columns, with 2 spaces of left padding and 2 before each
		// description. The footer lists every known plugin name.
		new HelpFormatter().printHelp(out, 100, "import <plugin>... [opciones]",
				"Lectores y filtros en el orden en que se leen, y el escritor al final. Opciones de los plugins dados:",
				options, 2, 2, "Plugins: " + String.join(", ", PLUGINS.keySet()));
		out.flush();
	}
}
