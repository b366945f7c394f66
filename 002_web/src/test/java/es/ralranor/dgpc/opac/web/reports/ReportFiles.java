package es.ralranor.dgpc.opac.web.reports;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.wicket.util.resource.IResourceStream;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * What a printed report holds: the pages of a PDF file and their text, or the rows of an XLS file.
 */
public final class ReportFiles {

	private ReportFiles() {
	}

	public static byte[] bytes(IResourceStream stream) throws Exception {
		try (InputStream in = stream.getInputStream()) {
			// Reads the whole stream into memory; the input stream is closed even if reading
			// fails.
			return IOUtils.toByteArray(in);
		}
	}

	/** The text of each page of a PDF file. */
	public static List<String> pdfPages(byte[] pdf) throws IOException {
		PdfReader reader = new PdfReader(pdf);
		try {
			List<String> pages = new ArrayList<>();
			PdfTextExtractor extractor = new PdfTextExtractor(reader);
			// PDF page numbers start at 1 and run to the page count inclusive.
			for (int page = 1; page <= reader.getNumberOfPages(); page++) {
				pages.add(extractor.getTextFromPage(page));
			}
			return pages;
		} finally {
			// The reader is closed even when text extraction throws.
			reader.close();
		}
	}

	/** The rows of the first sheet of an XLS file, each row its non-empty cells joined by " | ". */
	public static List<String> xlsRows(byte[] xls) throws IOException {
		try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
			List<String> rows = new ArrayList<>();
			// Only rows and cells stored in the file are visited, so gaps in the sheet give no
			// entries.
			for (Row row : workbook.getSheetAt(0)) {
				StringBuilder text = new StringBuilder();
				for (Cell cell : row) {
					String value = cell.toString();
					if (!value.isEmpty()) {
						// The separator goes only between non-empty values; a row with no values
						// still adds "", so row positions are kept.
						text.append(text.length() > 0 ? " | " : "").append(value);
					}
				}
				rows.add(text.toString());
			}
			return rows;
		}
	}
}
