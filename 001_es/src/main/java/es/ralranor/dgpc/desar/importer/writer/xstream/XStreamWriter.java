/*
 * Writes each ImportItem as XML through an XStream object stream into a file, gzip-compressed when
 * requested. The caller must call setWriterOptions, then open, then write once per item, and
 * finally close. open builds the file stream and object stream that write and close share. Every
 * I/O error is logged and rethrown unchecked.
 */
package es.ralranor.dgpc.desar.importer.writer.xstream;

import com.thoughtworks.xstream.XStream;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportWriter;
import es.ralranor.dgpc.desar.importer.xstream.XStreamConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XStreamWriter extends AbstractImportWriter {
	private final static Logger log = LoggerFactory.getLogger(XStreamWriter.class);

	private static final String GZIP_EXTENSION = ".gz";
	private XStreamWriterOptions writerOptions;
	private OutputStream writer;
	private ObjectOutputStream outputWriter;

	@Override
	public void write(ImportItem item) {
		try {
			// Each call appends one item to the open stream, so open must have run first or
			// outputWriter is still null.
			outputWriter.writeObject(item);
		} catch (IOException e) {
			log.error("No se ha escribir el item: {}", item);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void open() {
		String xstreamOutputFile = writerOptions.getXStreamOutputFile();
		// A name gets ".gz" only when compression is on and the name lacks it: "items.xml" becomes
		// "items.xml.gz", while "items.xml.gz" is left as is.
		if (writerOptions.isOutputFileCompressed() && !isACompressedFileName(xstreamOutputFile)) {
			xstreamOutputFile += GZIP_EXTENSION;
		}
		try {
			if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
				log.info("Marc Output file: {}", xstreamOutputFile);
			}

			XStream xstream = new XStream();
			// Registration must happen before the object stream is created, so that the stream
			// uses this configuration.
			XStreamConfig.registerImportItem(xstream);

			writer = new FileOutputStream(xstreamOutputFile);
			// Compression also applies when the name already ends in ".gz" with the flag off, so
			// "out.gz" is always gzipped.
			if (writerOptions.isOutputFileCompressed() || isACompressedFileName(xstreamOutputFile)) {
				writer = new GZIPOutputStream(writer);
			}
			outputWriter = xstream.createObjectOutputStream(writer);
		} catch (IOException e) {
			log.error("No se ha podido crear el fichero: {}", xstreamOutputFile);
			throw new RuntimeException(e);
		}
	}

	private boolean isACompressedFileName(String xstreamOutputFile) {
		return xstreamOutputFile.endsWith(GZIP_EXTENSION);
	}

	@Override
	public void close() {
		try {
			// The object stream is closed before the raw file stream so that its buffered output
			// reaches the file first.
			outputWriter.close();
			writer.close();
		} catch (IOException e) {
			log.error("Error al cerrar el fichero");
			throw new RuntimeException(e);
		}

	}

	public void setWriterOptions(XStreamWriterOptions writerOptions) {
		this.writerOptions = writerOptions;
	}

}
