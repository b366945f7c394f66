package es.ralranor.dgpc.desar.importer;

import es.ralranor.dgpc.desar.importer.interfaces.IImportPlugin;
import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;
import es.ralranor.dgpc.desar.importer.interfaces.IImportWriter;
import es.ralranor.dgpc.desar.importer.readers.chain.ChainReader;
import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.desar.importer.services.ImportServiceImpl;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

	/** Contextos de los plugins: cada uno define su plugin, su procesador de opciones y sus opciones. */
	private static final String PLUGINS_CONFIG = "classpath*:es/ralranor/dgpc/desar/importer/**/context-import-plugin.xml";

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
		while (firstOption < args.length && !args[firstOption].startsWith("-")) {
			firstOption++;
		}
		try (ClassPathXmlApplicationContext pluginsContext = new ClassPathXmlApplicationContext(PLUGINS_CONFIG)) {
			List<IImportPlugin> plugins = new ArrayList<IImportPlugin>();
			Options options = new Options();
			CommandLine line;
			try {
				for (String pluginName : Arrays.copyOfRange(args, 0, firstOption)) {
					if (!pluginsContext.containsBean(pluginName)) {
						throw new ParseException("Plugin desconocido: " + pluginName);
					}
					plugins.add(pluginsContext.getBean(pluginName, IImportPlugin.class));
				}
				if (plugins.size() < 2) {
					throw new ParseException("Hay que indicar al menos un lector y un escritor");
				}
				plugins.forEach(plugin -> plugin.getCliProcessor().declareCliOptions(options));
				line = new DefaultParser().parse(options, Arrays.copyOfRange(args, firstOption, args.length));
			} catch (ParseException e) {
				printHelp(e.getMessage(), options, pluginsContext.getBeanNamesForType(IImportPlugin.class));
				return 1;
			}
			plugins.forEach(plugin -> plugin.getCliProcessor().processCliOptions(line));

			GeneralImportOptions generalOptions = new GeneralImportOptions();
			generalOptions.setCmdLineArgs(args);
			try (GenericXmlApplicationContext context = new GenericXmlApplicationContext()) {
				context.setParent(pluginsContext);
				context.getBeanFactory().registerSingleton("general.options", generalOptions);
				plugins.forEach(plugin -> context.load(plugin.getCustomSpringConfigFiles()));
				context.refresh();

				List<IImportReader> readers = new ArrayList<IImportReader>();
				for (IImportPlugin plugin : plugins.subList(0, plugins.size() - 1)) {
					readers.add(context.getBean(plugin.getMainBeanName(), IImportReader.class));
				}
				ChainReader reader = new ChainReader();
				reader.setReaders(readers);
				IImportWriter writer = context.getBean(plugins.get(plugins.size() - 1).getMainBeanName(),
						IImportWriter.class);

				AutowireCapableBeanFactory beanFactory = context.getAutowireCapableBeanFactory();
				ImportServiceImpl importService = new ImportServiceImpl();
				beanFactory.autowireBean(importService);
				beanFactory.initializeBean(importService, "importLauncher.importService");
				importService.executeImport(reader, writer, generalOptions,
						new WorkInProgressListener(ImportExportWorkType.IMPORT));
			}
		}
		return 0;
	}

	private static void printHelp(String message, Options options, String[] pluginNames) {
		PrintWriter out = new PrintWriter(System.out);
		out.println(message);
		new HelpFormatter().printHelp(out, 100, "import <plugin>... [opciones]",
				"Lectores y filtros en el orden en que se leen, y el escritor al final. Opciones de los plugins dados:",
				options, 2, 2, "Plugins: " + String.join(", ", pluginNames));
		out.flush();
	}
}
