/*
 * Streams ImportItem objects one at a time from an XStream-serialized file, which is gunzipped
 * first when its path ends in ".gz". setReaderOptions must be called before open(), and open()
 * before readNext(). open() builds a chain of streams: the file, an optional GZIP layer, a
 * character reader in the configured encoding, and finally an XStream object stream. readNext()
 * returns null once the input is exhausted, and close() releases the chain.
 */
package es.ralranor.dgpc.desar.importer.readers.xstream;

import com.thoughtworks.xstream.XStream;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportReader;
import es.ralranor.dgpc.desar.importer.xstream.XStreamConfig;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.zip.GZIPInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XStreamReader extends AbstractImportReader {
	private static final Logger log = LoggerFactory.getLogger(XStreamReader.class);

	private XStreamReaderOptions readerOptions;

	private InputStreamReader reader;
	private ObjectInputStream inputReader;
	private InputStream fileInputStream;

	@Override
	public ImportItem readNext() {
		try {
			// readObject deserializes the next element. A failure, including a ClassCastException
			// when the element is not an ImportItem, is wrapped in a RuntimeException by the catch
			// below.
			return (ImportItem) inputReader.readObject();
		} catch (EOFException e) {
			// The object stream signals its end with EOFException, which becomes null so callers
			// can loop until null.
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void open() {
		final String inputFilePath = readerOptions.getInputFilePath();
		final String inputFileEncoding = readerOptions.getInputFileEncoding();

		try {
			if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
				log.info("XStream input file: {}, encoding: {}", inputFilePath, inputFileEncoding);
			}

			final XStream xstream = new XStream();
			// Registration happens on the same XStream instance that creates the object stream
			// below.
			XStreamConfig.registerImportItem(xstream);

			fileInputStream = new FileInputStream(inputFilePath);
			if (isCompressedFile(inputFilePath)) {
				// The GZIP wrapper replaces the field, so close() closes the wrapper rather than
				// the bare file stream.
				fileInputStream = new GZIPInputStream(fileInputStream);
			}

			reader = new InputStreamReader(fileInputStream, inputFileEncoding);
			inputReader = xstream.createObjectInputStream(reader);
		} catch (IOException e) {
			log.error("No se ha podido leer el fichero: {}", inputFilePath);
			throw new RuntimeException(e);
		}
	}

	private boolean isCompressedFile(String inputFilePath) {
		return inputFilePath.endsWith(".gz");
	}

	@Override
	public void close() {
		try {
			// Each stream is null-checked because open() may have failed partway through or never
			// run.
			if (null != inputReader) {
				inputReader.close();
			}

			if (null != reader) {
				reader.close();
			}

			if (null != fileInputStream) {
				fileInputStream.close();
			}
		} catch (IOException e) {
			log.error("Error al cerrar el fichero");
			throw new RuntimeException(e);
		}
	}

	public void setReaderOptions(XStreamReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}

	@Override
	public int size() {
		// -1 reports an unknown item count, since counting would mean reading the whole file.
		return -1;
	}

}
