/*
 * Always returns the single injected full submission generator and initialises it on every call.
 * When trace logging is enabled, it also logs the generator's read and size SQL.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.submission.sql;

import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLGenerator;
import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class A3000SubmissionSQLStrategy implements A3000SQLStrategy {

	private static final Logger log = LoggerFactory.getLogger(A3000SubmissionSQLStrategy.class);
	
	@Autowired
	@Qualifier("a3000SubmissionReader.sqlStrategy.full")
	private A3000SQLGenerator full;
	
	@Override
	public A3000SQLGenerator getSqlGenerator() {
	    A3000SQLGenerator returned= full;
		//Inicializa dependencias
		returned.init();
		
		// Both queries are built only for tracing, so they cost nothing when trace logging is off.
		if(log.isTraceEnabled()) {
			log.trace("read sql: {}", returned.getReadSql());
			log.trace("size sql: {}", returned.getCalculateSizeSql());
		}
		return returned;
	}

}
