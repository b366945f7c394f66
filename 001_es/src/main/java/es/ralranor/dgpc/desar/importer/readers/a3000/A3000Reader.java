/*
 * Adapts an A3000ImportItemReader to the import reader lifecycle of open(), repeated readNext()
 * and close(). open() resets the counters and opens the underlying reader, and readNext() pulls
 * one item per call until the underlying reader returns null. size() asks the underlying reader
 * for a total and caches it so that the progress logs can print read/total. The item reader must
 * be injected through its setter before open(), and checked errors are rethrown unchecked.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportReader;
import es.ralranor.dgpc.desar.importer.readers.a3000.impl.A3000ImportItemReader;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class A3000Reader extends AbstractImportReader {

	private static final Logger log = LoggerFactory.getLogger(A3000Reader.class);

	/**
	 * Reader options
	 */
	private A3000ReaderOptions readerOptions;

	/**
	 * Import Bean reader
	 */
	private A3000ImportItemReader a3000ImportItemReader;

	/**
	 * A small counter
	 */
	private int cnt = 0;

	private int size;

	@Override
	public void open() {
		try {
			if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
				log.info("Selecting A3000's data to be imported.  This can take a long time...");
			}
			cnt = 0;
			// -1 means the total is unknown until size() is called, so reading 2000 items without
			// calling size() logs "Readed 2000/-1".
			size = -1;
			this.a3000ImportItemReader.open();
			if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
				log.info("... selected.");
			}
		} catch (SQLException e) {
			log.error("Error al iniciar el proceso de lectura de datos", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public ImportItem readNext() {
		try {
			ImportItem importItem = a3000ImportItemReader.next();
			// A null item marks the end of the data and is passed through without being counted.
			if (null != importItem) {
				cnt++;
				if (log.isTraceEnabled()) {
					log.trace("Readed item #{}\n{}", importItem.getImportIdInfo(), importItem.getMarc());
				} else if (log.isDebugEnabled()) {
					log.debug("Readed item #{}", importItem.getImportIdInfo());
				}
				if (generalOptions.isBeVerbose() && log.isInfoEnabled()) {
					// Progress is logged once per 1000 items, for example at the 1000th and
					// 2000th.
					if (cnt % 1000 == 0) {
						log.info("Readed {}/{}", cnt, size);
					}
				}
			}
			return importItem;
		} catch (Exception e) {
			log.error("Excepcion: ", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void close() {
		try {
			if (generalOptions.isBeVerbose() && log.isInfoEnabled()) {
				log.info("Readed {}/{}", cnt, size);
			}
			this.a3000ImportItemReader.close();
		} catch (SQLException e) {
			log.error("Error al cerrar la conexion", e);
			throw new RuntimeException(e);
		}

	}

	@Override
	public int size() {
		try {
			// The total is fetched again on every call and stored for the later log lines.
			this.size = a3000ImportItemReader.size();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return this.size;
	}

	public void setReaderOptions(A3000ReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}

	public void setImportItemReader(A3000ImportItemReader importItemReader) {
		this.a3000ImportItemReader = importItemReader;
	}

}
