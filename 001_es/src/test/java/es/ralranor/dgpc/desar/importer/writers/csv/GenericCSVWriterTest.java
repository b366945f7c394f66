/*
 * Exports items to CSV, XLSX and XLS through GenericCSVWriter and checks each output. The items
 * are read from a small CSV with TransformersTest.read, and the columns come from a configuration
 * file of selectors and references. The same ResourcesStore, rooted in a temporary folder,
 * receives the writer's files and serves them to the XLS reader by name. The written XLS is read
 * back with GenericXLSReader. It is then rewritten with one header cell removed, which the reader
 * is expected to refuse on open.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import es.ralranor.dgpc.desar.importer.GeneralImportOptions;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.exception.ImportExportException;
import es.ralranor.dgpc.desar.importer.exception.ImportExportException.ImportExportExceptionKey;
import es.ralranor.dgpc.desar.importer.readers.xls.GenericXLSReader;
import es.ralranor.dgpc.desar.importer.readers.xls.GenericXLSReaderOptions;
import es.ralranor.dgpc.desar.importer.transformers.TransformersTest;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.elbetor.core.resources.store.ResourcesStore;
import org.elbetor.core.settings.impl.NubaSettingPropertiesImpl;
import org.junit.Test;
import org.marc4j.marc.DataField;

/**
 * Exportación a CSV, XLSX y XLS con las columnas de un fichero de configuración (selectores o
 * referencias, una por línea): cabeceras (en CSV las referencias, con "+" las del mismo campo; en las
 * hojas, el título con la referencia compactada en su comentario) y valores ("#" entre repeticiones
 * de un campo, "|" entre subcampos repetidos). Una hoja XLS exportada se vuelve a leer igual; con un hueco
 * entre sus cabeceras no se lee.
 */
public class GenericCSVWriterTest {

	/**
	 * "+245$b" puts $b in the same 245 field as the preceding 245$a. "#" separates two 650 fields,
	 * while "|" holds two $a subfields in one field, as the read-back counts confirm.
	 */
	private static final String CSV = "idOriginal,visibility,245$a,+245$b,650$a\n"
			+ "1,PUBLIC,Actas,de plenos,Actas#Plenos\n"
			+ "2,PRIVATE,Acta de 1950,,Concejos|Plenos\n";

	@Test
	public void csvXlsxAndXls() throws Exception {
		File folder = Files.createTempDirectory("export").toFile();
		File settings = new File(folder, "store.properties");
		Files.write(settings.toPath(), ("resources.store.folder=" + folder).getBytes());
		ResourcesStore store = new ResourcesStore(new NubaSettingPropertiesImpl(settings.getPath()));
		File config = new File(folder, "columns.cfg");
		// The output follows this order, not the CSV's. The JXPath selectors come out as the
		// references "idOriginal" and "245$a", and "245$b" as "+245$b" because it follows the same
		// field.
		Files.write(config.toPath(), Arrays.asList("attributes[key='idOriginal']",
				"marc/dataFields[tag='245']/subfields[code='a']", "245$b", "650$a", "visibility"));
		List<ImportItem> items = TransformersTest.read(CSV);

		write(store, config, CSVWriterOptions.Format.CSV, "out.csv", items);
		assertEquals(Arrays.asList("\"idOriginal\",\"245$a\",\"+245$b\",\"650$a\",\"visibility\"",
				"\"1\",\"Actas\",\"de plenos\",\"Actas#Plenos\",\"PUBLIC\"",
				"\"2\",\"Acta de 1950\",\"\",\"Concejos|Plenos\",\"PRIVATE\""),
				Files.readAllLines(new File(folder, "out.csv").toPath(), StandardCharsets.UTF_8));

		write(store, config, CSVWriterOptions.Format.XLSX, "out.xlsx", items);
		try (InputStream in = store.getResourceInputStream("out.xlsx"); XSSFWorkbook book = new XSSFWorkbook(in)) {
			Sheet sheet = book.getSheet("items");
			Row header = sheet.getRow(0);
			assertEquals("245$a", header.getCell(1).getStringCellValue());
			// The 245$a column's comment holds the compacted reference covering both subfields of
			// the field. The 245$b column gets no comment of its own.
			assertEquals("245$a,$b", header.getCell(1).getCellComment().getString().getString());
			assertEquals(null, header.getCell(2).getCellComment());
			// Row 2 is the second item, and cell 3 is its 650$a column.
			assertEquals("Concejos|Plenos", sheet.getRow(2).getCell(3).getStringCellValue());
			// One header row plus the two items.
			assertEquals(3, sheet.getPhysicalNumberOfRows());
		}

		write(store, config, CSVWriterOptions.Format.XLS, "out.xls", items);
		GenericXLSReaderOptions readerOptions = new GenericXLSReaderOptions();
		readerOptions.setInputResourceIdentifier("out.xls");
		GenericXLSReader reader = new GenericXLSReader();
		reader.setReaderOptions(readerOptions);
		reader.setResourcesStore(store);
		reader.setGeneralOptions(new GeneralImportOptions());
		reader.open();
		List<ImportItem> readBack = new ArrayList<ImportItem>();
		for (ImportItem item = reader.readNext(); item != null; item = reader.readNext()) {
			readBack.add(item);
		}
		assertEquals(2, readBack.size());
		assertEquals("PRIVATE", readBack.get(1).getAttributeValue("visibility"));
		assertEquals("de plenos", ((DataField) readBack.get(0).getMarc().getVariableField("245")).getSubfield('b').getData());
		assertEquals(2, readBack.get(0).getMarc().getVariableFields("650").size());
		// The second item's "Concejos|Plenos" comes back as one 650 field with two $a subfields,
		// while the first item's "Actas#Plenos" gives two 650 fields.
		assertEquals(2, ((DataField) readBack.get(1).getMarc().getVariableField("650")).getSubfields('a').size());

		// a gap between header cells is a column without header, as a blank header cell is
		try (InputStream in = store.getResourceInputStream("out.xls"); HSSFWorkbook book = new HSSFWorkbook(in)) {
			// Cell 3 is the 650$a header. Its comment is removed first, then the cell, leaving a
			// gap before the visibility header.
			Row header = book.getSheetAt(0).getRow(0);
			header.getCell(3).removeCellComment();
			header.removeCell(header.getCell(3));
			// Written into the store's folder, so the reader can find it by the name "gap.xls".
			book.write(new File(folder, "gap.xls"));
		}
		readerOptions.setInputResourceIdentifier("gap.xls");
		try {
			// The same reader is reopened on the new resource; the header gap must raise
			// IMPORT_FILE_COLUMN_WITHOUT_HEADER.
			reader.open();
			fail("a header with a gap is read");
		} catch (ImportExportException expected) {
			assertEquals(ImportExportExceptionKey.IMPORT_FILE_COLUMN_WITHOUT_HEADER, expected.getImportExportExceptionEnum());
		}
	}

	/**
	 * Builds a writer for one format and file name, opens it, writes every item in list order and
	 * closes it before the caller reads the output.
	 */
	private static void write(ResourcesStore store, File config, CSVWriterOptions.Format format, String fileName,
			List<ImportItem> items) {
		CSVWriterOptions writerOptions = new CSVWriterOptions().setFormat(format);
		writerOptions.setCsvFileName(fileName);
		writerOptions.setCsvCfgFile(config.getPath());
		writerOptions.setResourcesStore(store);
		GenericCSVWriter writer = new GenericCSVWriter(null);
		writer.setWriterOptions(writerOptions);
		writer.setGeneralOptions(new GeneralImportOptions());
		writer.open();
		items.forEach(writer::write);
		writer.close();
	}
}
