package es.ralranor.dgpc.desar.importer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.test.ProgramContext;

import com.healthmarketscience.jackcess.ColumnBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.TableBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Test;
import org.marc4j.marc.DataField;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * La importación en línea de órdenes ({@link ImportLauncher#main}) sobre la base de datos y el Solr de
 * las pruebas: CSV (con una columna de valores repetidos) y tabla de MDB a la base de datos; la base de datos (un fondo y lo que cuelga de
 * él, desde su primera hija) a un volcado XML, y ese volcado leído de nuevo, con un máximo de una
 * lectura, a la base de datos; un CSV que conserva sus ids, importado dos veces; y la ayuda cuando falta
 * una opción obligatoria.
 */
public class ImportLauncherTest {

	/**
	 * Items are looked up by origin and original id. An origin unique to each run keeps rows from
	 * earlier runs from matching "F", "A", "M1" and the others.
	 */
	private static final String ORIGIN = "CLI" + System.nanoTime() % 100000000;

	@Test
	public void csvAndMdbToDatabaseThenDatabaseToXmlAndBack() throws Exception {
		File folder = Files.createTempDirectory("import").toFile();
		File csv = new File(folder, "items.csv");
		// F is the parent of A and P through idParent. A and P leave the repeated 650$a column
		// empty.
		Files.write(csv.toPath(), Arrays.asList("idOriginal,idParent,origin,245$a,520$a,650$a;]",
				"F,," + ORIGIN + ",Fondo del concejo,Actas y padrones,Actas;Padrones",
				"A,F," + ORIGIN + ",Libro de actas,Actas de 1901,",
				"P,F," + ORIGIN + ",Padron,Padron de 1903,"), StandardCharsets.ISO_8859_1);
		assertEquals(0, ImportLauncher.run(args("genericCSVReader.plugin", "desarWriter.plugin", "--input-file",
				csv.getPath())));
		ItemDTO fonds = item("F");
		ItemDTO actas = item("A");
		assertEquals(fonds.getIdEntity(), actas.getSuperiorLevel().getIdItem());
		assertEquals(fonds.getIdEntity(), item("P").getSuperiorLevel().getIdItem());
		// a "650$a;]" column gives one 650 $a for each value between the ";"
		List<?> subjects = fonds.getMarcRecord().getVariableFields("650");
		// Finding "Padrones" second shows that the split keeps the values in their order.
		assertEquals("Padrones", ((DataField) subjects.get(1)).getSubfield('a').getData());
		assertEquals(2, subjects.size());

		File mdb = new File(folder, "items.mdb");
		// try-with-resources closes the MDB file, so it is complete before the importer reads it.
		try (Database database = DatabaseBuilder.create(Database.FileFormat.V2000, mdb)) {
			Table table = new TableBuilder("descripciones").addColumn(new ColumnBuilder("id", DataType.TEXT))
					.addColumn(new ColumnBuilder("origen", DataType.TEXT))
					.addColumn(new ColumnBuilder("titulo", DataType.TEXT)).toTable(database);
			table.addRow("M1", ORIGIN, "Plano del puerto");
			table.addRow("M2", ORIGIN, "Plano de la aduana");
		}
		// The listed fields follow the order of the table's columns: id, origen, titulo.
		System.setProperty("genericMDBReader.columns", "idOriginal,origin,245$a");
		assertEquals(0, ImportLauncher.run(args("genericMDBReader.plugin", "desarWriter.plugin", "--input-file",
				mdb.getPath(), "--tablename", "descripciones")));
		assertEquals("Plano de la aduana", subfield(item("M2"), "245"));
		assertNotNull(item("M1"));

		File dump = new File(folder, "dump.xml");
		// Reading starts at the fonds, and the filter skips items until actas. The dump therefore
		// holds A and P but not F.
		assertEquals(0, ImportLauncher.run(args("nubaReader.plugin", "firstItemReadedFilter.plugin",
				"xstreamWriter.plugin", "--start-reading-at-item", fonds.getIdEntity().toString(), "--first-item",
				actas.getIdEntity().toString(), "--output-file", dump.getPath())));
		String xml = new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8);
		// split returns one more piece than there are occurrences. Two "<item>" tags give 3
		// pieces, hence the minus one.
		assertEquals(2, xml.split("<item>").length - 1);
		assertTrue(xml.contains("Libro de actas") && xml.contains("Padron de 1903") && !xml.contains("Fondo del"));

		// Both items are changed in the dump, so the following import shows which of them was
		// actually written.
		Files.write(dump.toPath(), xml.replace("Libro de actas", "Libro de actas del concejo")
				.replace("Padron de 1903", "Padron de 1904").getBytes(StandardCharsets.UTF_8));
		// With a maximum of one read, only A, the first item in the dump, is imported, so P keeps
		// its 1903 text.
		assertEquals(0, ImportLauncher.run(args("xstreamReader.plugin", "maxReadsFilter.plugin", "desarWriter.plugin",
				"--input-file", dump.getPath(), "--input-encoding", "UTF-8", "--max-reads", "1")));
		assertEquals("Libro de actas del concejo", subfield(item("A"), "245"));
		assertEquals("Padron de 1903", subfield(item("P"), "520"));
		// A is updated in place and keeps the same id.
		assertEquals(actas.getIdEntity(), item("A").getIdEntity());
	}

	@Test
	public void keepOriginalIdSavesUnderTheGivenIdAndUpdatesIt() throws Exception {
		// an id that no description has had yet
		JdbcTemplate jdbc = new JdbcTemplate(ProgramContext.bean("dataSource", DataSource.class));
		// Adding 1000 to the highest id gives an id, and a successor, that no item has yet.
		Integer id = jdbc.queryForObject("select coalesce(max(id_item), 0) + 1000 from item", Integer.class);
		File csv = File.createTempFile("keep", ".csv");
		csv.deleteOnExit();
		// The same rows are imported twice with only the parent's title changed, so the second run
		// must update rather than insert.
		for (String title : Arrays.asList("Carta de 1890", "Carta de 1891")) {
			Files.write(csv.toPath(), Arrays.asList("idOriginal,idParent,origin,245$a", id + ",," + ORIGIN + "," + title,
					(id + 1) + "," + id + "," + ORIGIN + ",Hija", "G,," + ORIGIN + ",Sin id propio"),
					StandardCharsets.ISO_8859_1);
			assertEquals(0, ImportLauncher.run(args("genericCSVReader.plugin", "desarWriter.plugin", "--input-file",
					csv.getPath(), "--keep-original-id", "true")));
		}
		// One row per original id (a second one fails the look-up), under the id given; "G" gets a
		// generated id, after the given ones.
		assertEquals(id, item(id.toString()).getIdEntity());
		assertEquals("Carta de 1891", subfield(item(id.toString()), "245"));
		assertTrue(item("G").getIdEntity() > id + 1);
		// the child, under its own given id, gets its path as any new description
		assertEquals("/" + id + "/" + (id + 1),
				jdbc.queryForObject("select path from item where id_item = ?", String.class, id + 1));
	}

	@Test
	public void missingRequiredOptionPrintsHelp() {
		// System.out is swapped to capture the help text and is restored in finally, even when the
		// assertion fails.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// run is called directly rather than through args(), so no connection options are
			// added and the required ones stay missing.
			assertEquals(1, ImportLauncher.run("genericCSVReader.plugin", "desarWriter.plugin", "--default-form", "1"));
		} finally {
			System.setOut(out);
		}
		String help = printed.toString();
		assertTrue(help, help.contains("Missing required options: input-file, desar-jdbc-url"));
		assertTrue(help, help.contains("--input-file <filename>") && help.contains("--archive-id <id-archive>"));
	}

	/**
	 * Las opciones dadas y las de conexión con la base de datos y el Solr de las pruebas.
	 */
	private static String[] args(String... args) {
		// The system properties db.port, db.name and solr.server override the local defaults.
		String url = "jdbc:postgresql://127.0.0.1:" + System.getProperty("db.port", "5432") + "/"
				+ System.getProperty("db.name", "nuba");
		List<String> all = new ArrayList<String>(Arrays.asList(args));
		// Connection options are added only for the plugins that need them, the writer and the
		// database reader.
		if (all.contains("desarWriter.plugin")) {
			all.addAll(Arrays.asList("--desar-jdbc-url", url, "--desar-jdbc-driver", "org.postgresql.Driver",
					"--desar-username", "nuba", "--desar-password", "nuba", "--desar-hibernate-dialect",
					"org.hibernate.dialect.PostgreSQL95Dialect", "--default-form", "1", "--archive-id", "1",
					"--solr-server", System.getProperty("solr.server", "http://127.0.0.1:8983/solr/nuba")));
		}
		if (all.contains("nubaReader.plugin")) {
			all.addAll(Arrays.asList("--opac-read-jdbc-url", url, "--opac-read-jdbc-driver", "org.postgresql.Driver",
					"--opac-read-username", "nuba", "--opac-read-password", "nuba"));
		}
		return all.toArray(new String[0]);
	}

	private static ItemDTO item(String originalId) {
		// The lookup uses this run's origin, so items imported by other runs are never returned.
		return ProgramContext.bean("desar.itemService", ItemService.class).getItemByOriginalId(ORIGIN, originalId);
	}

	private static String subfield(ItemDTO item, String tag) {
		return ((DataField) item.getMarcRecord().getVariableField(tag)).getSubfield('a').getData();
	}
}
