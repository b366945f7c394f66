/*
 * Picks one of four injected query generators from the reader options, initialises it and returns
 * it. The first non-null option wins, in the order root id, import date, data source view; with
 * none set the full generator is used. For example, options holding both a root id and a date
 * yield the node generator.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.sql;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Implementación de las estrategias de procesamiento a aplicar con el A3000 
 */
public class A3000SQLStrategyImpl implements A3000SQLStrategy {

	private static final Logger log = LoggerFactory.getLogger(A3000SQLStrategyImpl.class);
	
	@Autowired
	private A3000ReaderOptions readerOptions;
	
	@Autowired
	@Qualifier("a3000Reader.sqlStrategy.full")
	private A3000SQLGenerator full;
	
	@Autowired
	@Qualifier("a3000Reader.sqlStrategy.node")
	private A3000SQLGenerator node;
	
	@Autowired
	@Qualifier("a3000Reader.sqlStrategy.view")
	private A3000SQLGenerator view;
	
	@Autowired
	@Qualifier("a3000Reader.sqlStrategy.modified")
	private A3000SQLGenerator modified;
	
	@Override
	public A3000SQLGenerator getSqlGenerator() {
		A3000SQLGenerator returned; 
		if (null!=readerOptions.getIdRoot()) {
			returned = node;			
		} else if (null!=readerOptions.getDateToImport()) {
			returned = modified;
		} else if(null!=readerOptions.getDataSourceView()) {
			returned = view;
		} else {
			returned = full;
		}
		//Inicializa dependencias
		returned.init();
		// Both SQL texts are built only when trace logging is enabled, so that work is skipped
		// otherwise.
		if(log.isTraceEnabled()) {
			log.trace("read sql: {}", returned.getReadSql());
			log.trace("size sql: {}", returned.getCalculateSizeSql());
		}
		return returned;
	}

	public void setReaderOptions(A3000ReaderOptions readerOptions) {
		this.readerOptions = readerOptions;
	}

}
