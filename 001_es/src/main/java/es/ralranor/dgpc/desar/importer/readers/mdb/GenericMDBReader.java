/*
 * Exports one table of an Access database as CSV text into memory and lets the inherited CSV
 * reader parse it, so the CSV reader's row handling applies unchanged. open must run first. It
 * opens the database, writes the table into the StringWriter held in out, and then starts the CSV
 * reader, which gets its input from getReader as a snapshot of that text. close releases the CSV
 * reader, then the buffer, then the database.
 */
package es.ralranor.dgpc.desar.importer.readers.mdb;

import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.impl.ByteUtil;
import com.healthmarketscience.jackcess.util.ExportFilter;
import com.healthmarketscience.jackcess.util.ExportUtil;

import es.ralranor.dgpc.desar.importer.exception.ImportExportException;
import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Reader suitable for standard MDB format: the table is exported to CSV and read as such.
 *
 */
public class GenericMDBReader extends GenericCSVReader<GenericMDBReaderOptions> {

    private static final Logger log = LoggerFactory.getLogger(GenericMDBReader.class);

    /**
     * Stays open from open until close, and is closed last so the export and any later reads can
     * use it.
     */
    private Database database;

    /**
     * Holds the whole exported table as text for the life of the reader, and getReader reads from
     * it.
     */
    private Writer out;

    @Autowired
    private ExportFilter filter;

    @Override
    public void open() {

        out = new StringWriter();

        final BufferedWriter baos = new BufferedWriter(out);

        try {
            database = DatabaseBuilder.open(new File(getReaderOptions().getInputFilePath()));

            // The header flag is false, so no column-name line is written. The separator char is
            // turned into a one-character delimiter string, and the injected filter is applied to
            // columns and rows during the export.
            ExportUtil.exportWriter(database, getReaderOptions().getTableName(), baos, false,
                    String.valueOf(getReaderOptions().getSeparator()), getReaderOptions().getQuote(), filter);
            // Runs only after the export has finished, so any call to getReader from here on sees
            // the complete table text.
            super.open();
        } catch (final FileNotFoundException e) {
            log.error("El fichero MDB de entrada no ha sido encontrado.", e);
            throw new ImportExportException(ImportExportException.ImportExportExceptionKey.IMPORT_FILE_NOT_FOUND,
                    new Object[] { "MDB", e });
        } catch (final UnsupportedEncodingException e) {
            log.error("Codificación no soportada. ", e);
            throw new ImportExportException(ImportExportException.ImportExportExceptionKey.IMPORT_FILE_WRONG_CODIFICATION, e);
        } catch (final java.io.IOException e) {
            log.error("Excepción de entrada/salida. ", e);
            throw new ImportExportException(ImportExportException.ImportExportExceptionKey.IMPORT_FILE_PARSE_ERROR, e);
        } finally {
            // Closing the BufferedWriter flushes it into out, and closing a StringWriter has no
            // effect, so the text stays readable afterwards. This also runs on the failure paths.
            ByteUtil.closeQuietly(baos);
        }
    }

    @Override
    protected Reader getReader() throws UnsupportedEncodingException, FileNotFoundException {
        // Each call builds a new reader over the current text, so a second call starts again from
        // the first exported row.
        return new StringReader(out.toString());
    }

    @Override
    public void close() {
        try {
            // The CSV reader over the string is released before the buffer and the database it
            // came from, and any IOException is reported with the close-error key.
            super.close();
            out.close();
            database.close();
        } catch (final IOException e) {
            log.error("Error al cerrar el fichero MDB", e);
            throw new ImportExportException(ImportExportException.ImportExportExceptionKey.IMPORT_FILE_CLOSE_ERROR, e);
        }
    }

    @Override
    public GenericMDBReaderOptions getReaderOptions() {
        return readerOptions;
    }

    @Override
    public void setReaderOptions(final GenericMDBReaderOptions readerOptions) {
        this.readerOptions = readerOptions;
    }

}
