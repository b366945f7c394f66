/*
 * Each test logs in through adminTester and submits an administration page that starts a
 * background import or export. It then blocks in run until WorkStatusService reports that work as
 * finished, and checks the outcome through the search, item and authority services. Input comes
 * from the importer's own writers (a spreadsheet through GenericCSVWriter, an XML dump through
 * XStreamWriter), from an SQL script loaded into a separate PostgreSQL database, or from a Spring
 * context file written on the fly. ORIGIN, alone or with a suffix letter, marks this run's
 * records, so count and getItemByOriginalId find only them.
 */
package es.ralranor.dgpc.opac.web.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.services.ImportExportWorkType;
import es.ralranor.dgpc.desar.importer.transformers.TransformersTest;
import es.ralranor.dgpc.desar.importer.writer.xstream.XStreamWriter;
import es.ralranor.dgpc.desar.importer.writer.xstream.XStreamWriterOptions;
import es.ralranor.dgpc.desar.importer.writers.csv.CSVWriterOptions;
import es.ralranor.dgpc.desar.importer.writers.csv.GenericCSVWriter;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.test.ProgramContext;
import es.ralranor.web.wicket.page.BaseLoginPage;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.AbstractAjaxTimerBehavior;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.core.resources.store.ResourcesStore;
import org.junit.Test;
import org.marc4j.marc.DataField;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ScriptUtils;

/**
 * Las páginas de importación y exportación de la administración lanzan su trabajo con el servicio de
 * importación, en segundo plano: una hoja XLS con tres descripciones y un volcado XML se importan y se
 * encuentran al buscar; las descripciones de una búsqueda se exportan a CSV y a XLSX y el enlace de
 * descarga lleva al fichero con ellas; desde Archivo 3000 (su sustituto, cargado de stubs/a3000) se
 * importan descripciones (con su padre y el productor heredado con #HEREDA#), autoridades de su catálogo (un
 * nombre de catálogo con apóstrofo no encuentra ninguna) e ingresos;
 * la página general lanza la tarea del fichero de Spring que se le indica.
 */
public class ImportExportPagesTest {

	/**
	 * nanoTime modulo 100000000 leaves at most eight digits, for example "WEB12345678". The value
	 * is fixed for the whole class and is used both as the origin and as a word inside titles.
	 */
	private static final String ORIGIN = "WEB" + System.nanoTime() % 100000000;

	@Test
	public void xlsAndXmlImportsAreFoundThenExportedToCsvAndXlsx() throws Exception {
		// The temporary folder holds the sheet, its column file and the properties for the
		// writer's resource store.
		File folder = Files.createTempDirectory("pages").toFile();
		// Four rows are read from CSV text. The first three go into the spreadsheet and the
		// fourth, with origin ORIGIN+"D", into the XML dump.
		List<ImportItem> items = TransformersTest.read("idOriginal,origin,245$a,520$a\n"
				+ "X1," + ORIGIN + ",Hoja " + ORIGIN + " primera,Alcance\n"
				+ "X2," + ORIGIN + ",Hoja " + ORIGIN + " segunda,Alcance\n"
				+ "X3," + ORIGIN + ",Hoja " + ORIGIN + " tercera,Alcance\n"
				+ "D1," + ORIGIN + "D,Volcado " + ORIGIN + "D uno,Alcance\n");
		File xls = new File(folder, "hoja.xls");
		File columns = new File(folder, "columns.cfg");
		// columns.cfg lists the columns the sheet writer outputs, in the same order as the CSV
		// header above.
		Files.write(columns.toPath(), Arrays.asList("idOriginal", "origin", "245$a", "520$a"));
		CSVWriterOptions sheetOptions = new CSVWriterOptions().setFormat(CSVWriterOptions.Format.XLS);
		sheetOptions.setCsvFileName(xls.getName());
		sheetOptions.setCsvCfgFile(columns.getPath());
		// The writer gets its own ResourcesStore rooted at the temporary folder, set through a
		// properties file written there. write returns that file's path for the settings object.
		sheetOptions.setResourcesStore(new ResourcesStore(new org.elbetor.core.settings.impl.NubaSettingPropertiesImpl(
				write(new File(folder, "store.properties"), "resources.store.folder=" + folder))));
		GenericCSVWriter sheetWriter = new GenericCSVWriter(null);
		sheetWriter.setWriterOptions(sheetOptions);
		sheetWriter.setGeneralOptions(new GeneralImportOptions());
		sheetWriter.open();
		// Only the three sheet rows are written. The writer is closed before the file is uploaded.
		items.subList(0, 3).forEach(sheetWriter::write);
		sheetWriter.close();

		WicketTester tester = adminTester();
		tester.startPage(ImportFromFileXLSPage.class, new PageParameters());
		FormTester form = tester.newFormTester("mainPanel:form");
		form.setFile("file", new org.apache.wicket.util.file.File(xls), "application/vnd.ms-excel");
		// run records its start time before calling the lambda, so only work launched by this
		// submit is waited for.
		run(ImportExportWorkType.IMPORT, () -> form.submit("start"));
		// The dump's title holds ORIGIN+"D" as a single word, so count(ORIGIN) sees only the three
		// sheet rows and count(ORIGIN+"D") only the dump record.
		assertEquals(3, count(ORIGIN));

		File xml = new File(folder, "volcado.xml");
		XStreamWriter dumpWriter = new XStreamWriter();
		dumpWriter.setWriterOptions(new XStreamWriterOptions().setXStreamOutputFile(xml.getPath()));
		dumpWriter.setGeneralOptions(new GeneralImportOptions());
		dumpWriter.open();
		dumpWriter.write(items.get(3));
		dumpWriter.close();
		tester.startPage(ImportFromFileXMLPage.class, new PageParameters());
		FormTester xmlForm = tester.newFormTester("mainPanel:form");
		xmlForm.setFile("file", new org.apache.wicket.util.file.File(xml), "text/xml");
		run(ImportExportWorkType.IMPORT, () -> xmlForm.submit("start"));
		assertEquals(1, count(ORIGIN + "D"));

		for (String format : Arrays.asList("CSV", "XLSX")) {
			// The export page takes its search from the q parameter. The itemsCount label of 3
			// shows that it found the sheet rows and not the dump.
			tester.startPage(ExportPage.class, new PageParameters("q=" + ORIGIN));
			tester.assertLabel("mainPanel:itemsCount", "3");
			FormTester exportForm = tester.newFormTester("mainPanel:form");
			// The select takes an index, so the format is mapped to its position in the choice
			// order CSV, XLSX, XLS: 0 for CSV, 1 for XLSX.
			exportForm.select("format", Arrays.asList("CSV", "XLSX", "XLS").indexOf(format));
			run(ImportExportWorkType.EXPORT, () -> exportForm.submit("start"));
			// the progress update that sees the end shows the download link, without reloading the page
			tester.executeBehavior((AbstractAjaxTimerBehavior) tester
					.getComponentFromLastRenderedPage("mainPanel:progressWorkInfo").getBehaviors().get(0));
			// The link's model holds the download URL, which must appear in the ajax response just
			// rendered. The part from "export/" onward is resolved against the program's resource
			// store root to reach the file.
			String url = ((ExternalLink) tester.getComponentFromLastRenderedPage("mainPanel:download"))
					.getDefaultModelObjectAsString();
			assertTrue(tester.getServletResponse().getDocument().contains(url));
			File exported = ProgramContext.bean(ResourcesStore.class).getRootFolder()
					.resolve(url.substring(url.indexOf("export/"))).toFile();
			if (format.equals("CSV")) {
				String csv = new String(Files.readAllBytes(exported.toPath()), StandardCharsets.UTF_8);
				// Three items plus a header line give four lines.
				assertEquals(4, csv.split("\n").length);
				assertTrue(csv, csv.contains("Hoja " + ORIGIN + " segunda"));
			} else {
				try (InputStream in = Files.newInputStream(exported.toPath()); XSSFWorkbook book = new XSSFWorkbook(in)) {
					Sheet sheet = book.getSheet("items");
					// Row 0 is the header, whose first cell is idItem. Rows 1 to 3 are the items,
					// and row 2's first cell must not be empty.
					assertEquals(4, sheet.getPhysicalNumberOfRows());
					assertTrue(sheet.getRow(0).getCell(0).getStringCellValue().equals("idItem"));
					assertTrue(sheet.getRow(2).getCell(0).getStringCellValue().length() > 0);
				}
			}
		}
	}

	@Test
	public void a3000DescriptionsAuthoritiesAndSubmissions() throws Exception {
		// db.port falls back to 5432 when the system property is not set.
		String url = "jdbc:postgresql://127.0.0.1:" + System.getProperty("db.port", "5432") + "/a3000";
		DriverManagerDataSource a3000 = new DriverManagerDataSource(url, "nuba", "nuba");
		// The stub script is loaded before the page reads the database, so the source rows exist
		// when the import starts.
		ScriptUtils.executeSqlScript(a3000.getConnection(), new FileSystemResource("stubs/a3000/a3000.sql"));
		// The reader's connection is taken from system properties, so they are set before the page
		// launches the import.
		System.setProperty("a3000Reader.connection.url", url);
		System.setProperty("a3000Reader.connection.driver_class", "org.postgresql.Driver");
		System.setProperty("a3000Reader.connection.username", "nuba");
		System.setProperty("a3000Reader.connection.password", "nuba");

		WicketTester tester = adminTester();
		tester.startPage(ImportFromA3000Page.class, new PageParameters());
		FormTester form = tester.newFormTester("mainPanel:form");
		form.setValue("origin", ORIGIN);
		// The import is tagged with ORIGIN, so records are found afterwards by the pair (ORIGIN,
		// original id).
		run(ImportExportWorkType.IMPORT, () -> form.submit("start"));
		ItemService items = ProgramContext.bean("desar.itemService", ItemService.class);
		ItemDTO fonds = items.getItemByOriginalId(ORIGIN, "F1");
		ItemDTO file = items.getItemByOriginalId(ORIGIN, "U1");
		// U1's superior level must be the imported S1, which shows the hierarchy was rebuilt from
		// the source ids.
		assertEquals(items.getItemByOriginalId(ORIGIN, "S1").getIdEntity(), file.getSuperiorLevel().getIdItem());
		assertEquals("Ayuntamiento de Villanueva", subfield(file, "110"));
		assertEquals("Acta del pleno de 1950", subfield(file, "245"));
		assertEquals("Documentos del concejo desde la carta puebla.", subfield(fonds, "520"));
		// listOf returns a list to which the ITEM term is added. The count is limited to the
		// fonds, the file's superior level and the file itself, and all three must match
		// Villanueva.
		List<SearchTerm> villanueva = SearchTermFactory.listOf(SearchTermType.ANY_TERM, "Villanueva");
		villanueva.add(SearchTermFactory.createSearchTerm(SearchTermType.ITEM, fonds.getIdEntity() + ","
				+ file.getSuperiorLevel().getIdItem() + "," + file.getIdEntity()));
		assertEquals(3, ProgramContext.bean(SearchService.class).countSearchItems(villanueva));

		tester.startPage(ImportSubmissionsFromA3000Page.class, new PageParameters());
		FormTester submissions = tester.newFormTester("mainPanel:form");
		submissions.setValue("origin", ORIGIN + "I");
		submissions.setValue("catalogue", "INGRESOS");
		run(ImportExportWorkType.IMPORT, () -> submissions.submit("start"));
		assertEquals("Ingreso de planos de obras", subfield(items.getItemByOriginalId(ORIGIN + "I", "I2"), "245"));
		// F1 exists only as a description in the source, so the submissions import under
		// ORIGIN+"I" must not create it.
		assertEquals(null, items.getItemByOriginalId(ORIGIN + "I", "F1"));

		IAuthorityService authorities = ProgramContext.bean("authorityService", IAuthorityService.class);
		// The apostrophe catalogue runs first. The assertNull at the start of the second pass
		// checks that it imported nothing, and the second catalogue then brings the authorities
		// in.
		for (String catalogue : Arrays.asList("AUTORIDADES D'ARAGÓN", "AUTORIDADES")) {
			assertNull(authorities.getAuthority(AuthorityType.PERSON, "García Pérez, Juan"));
			tester.startPage(ImportAuthoritiesFromA3000Page.class, new PageParameters());
			FormTester authorityForm = tester.newFormTester("mainPanel:form");
			authorityForm.setValue("catalogue", catalogue);
			run(ImportExportWorkType.IMPORT, () -> authorityForm.submit("start"));
		}
		AuthorityDTO person = authorities.getAuthority(AuthorityType.PERSON, "García Pérez, Juan");
		assertEquals("Alcalde de Villanueva (1948-1955).", person.getNotes());
		assertNotNull(authorities.getAuthority(AuthorityType.PLACE, "Villanueva"));
		// The three authorities created by the import are deleted, so the assertNull at the start
		// of the loop holds on the next run.
		for (AuthorityType type : Arrays.asList(AuthorityType.PERSON, AuthorityType.INSTITUTION, AuthorityType.PLACE)) {
			authorities.deleteEntity(authorities.getAuthority(type, type == AuthorityType.PERSON ? "García Pérez, Juan"
					: type == AuthorityType.PLACE ? "Villanueva" : "Ayuntamiento de Villanueva"));
		}
	}

	@Test
	public void generalPageRunsTheGivenContext() throws Exception {
		// deleteOnExit removes the temporary files only when the JVM ends.
		File xml = File.createTempFile("general", ".xml");
		xml.deleteOnExit();
		XStreamWriter dumpWriter = new XStreamWriter();
		dumpWriter.setWriterOptions(new XStreamWriterOptions().setXStreamOutputFile(xml.getPath()));
		dumpWriter.setGeneralOptions(new GeneralImportOptions());
		dumpWriter.open();
		// One record whose title contains the word ORIGIN+"G", so count finds it once the job has
		// run.
		dumpWriter.write(TransformersTest.read("idOriginal,origin,245$a\nG1," + ORIGIN + ",General " + ORIGIN + "G\n").get(0));
		dumpWriter.close();
		File job = File.createTempFile("job", ".xml");
		job.deleteOnExit();
		String importer = "classpath:es/ralranor/dgpc/desar/importer/";
		// A Spring context that imports the XStream reader and DESAR writer contexts, defines
		// their option beans by id, and points the reader at the dump just written.
		write(job, "<beans xmlns=\"http://www.springframework.org/schema/beans\" "
				+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.springframework.org/schema/beans "
				+ "http://www.springframework.org/schema/beans/spring-beans.xsd\">"
				+ "<import resource=\"" + importer + "readers/xstream/context-import-reader.xml\"/>"
				+ "<import resource=\"" + importer + "writers/desar/context-import-writer.xml\"/>"
				+ "<bean id=\"general.options\" class=\"es.ralranor.dgpc.desar.importer.GeneralImportOptions\"/>"
				+ "<bean id=\"xstreamReader.options\" class=\"es.ralranor.dgpc.desar.importer.readers.xstream.XStreamReaderOptions\">"
				+ "<property name=\"inputFilePath\" value=\"" + xml.getPath() + "\"/></bean>"
				+ "<bean id=\"desarWriter.options\" class=\"es.ralranor.dgpc.desar.importer.writers.desar.DESARWriterOptions\"/>"
				+ "</beans>");

		WicketTester tester = adminTester();
		PageParameters parameters = new PageParameters();
		// With the start parameter, the page launches the job while rendering, so startPage itself
		// is the launch passed to run.
		parameters.put("springXMLConfigFilePath", job.getPath());
		parameters.put("start", "1");
		run(ImportExportWorkType.IMPORT, () -> tester.startPage(ImportPage.class, parameters));
		tester.assertLabel("mainPanel:springXMLConfigFilePath", job.getPath());
		assertEquals(1, count(ORIGIN + "G"));
	}

	private static WicketTester adminTester() {
		// Logs in through the login form, so the tester's session is authenticated for the admin
		// pages that follow.
		WicketTester tester = ProgramContext.tester("desarApplication");
		tester.startPage(BaseLoginPage.class);
		FormTester login = tester.newFormTester("loginForm");
		login.setValue("login", "admin");
		login.setValue("password", "admin");
		login.submit();
		return tester;
	}

	/**
	 * Lanza el trabajo y espera a que termine bien.
	 */
	private static void run(ImportExportWorkType workType, Runnable launch) throws InterruptedException {
		// The start time is taken before the launch and backed off by one millisecond. The filter
		// below then keeps works of this type created at or after it.
		Date start = new Date(System.currentTimeMillis() - 1);
		launch.run();
		WorkStatusService works = ProgramContext.bean(WorkStatusService.class);
		// Polls up to 600 times, 200 ms apart, which is about two minutes, before failing.
		for (int i = 0; i < 600; i++) {
			WorkInProgressListener work = works.getWorks().stream()
					.filter(w -> w.getWorkType() == workType && !w.getCreationDate().before(start)).findFirst().orElse(null);
			// A finished work must be COMPLETED. Its error message is the assertion message, so a
			// failed job shows why it failed.
			if (work != null && work.isFinished()) {
				assertEquals(work.getErrorMessage(), WorkInProgressListener.State.COMPLETED, work.getState());
				return;
			}
			Thread.sleep(200);
		}
		fail(workType + " did not end");
	}

	private static int count(String words) {
		// Counts items whose title or content holds the words, which is how the ORIGIN words in
		// titles are found.
		return ProgramContext.bean(SearchService.class).countSearchItems(
				SearchTermFactory.listOf(SearchTermType.TITLE_CONTENT, words));
	}

	private static String subfield(ItemDTO item, String tag) {
		// The tag must exist as a data field with an a subfield; otherwise the cast or getData
		// fails.
		return ((DataField) item.getMarcRecord().getVariableField(tag)).getSubfield('a').getData();
	}

	private static String write(File file, String content) throws Exception {
		// Returns the path, so a caller can write a file and pass its location on in one
		// expression, as the resource store setup does.
		Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
		return file.getPath();
	}
}
