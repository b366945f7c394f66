/*
 * Hands out the single full authority SQL generator, calling init on it before each return. When
 * trace logging is on it also builds and logs both SQL strings; otherwise they are not built here.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.authority.sql;

import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLGenerator;
import es.ralranor.dgpc.desar.importer.readers.a3000.sql.A3000SQLStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class A3000AuthoritySQLStrategy implements A3000SQLStrategy {

    private final static Logger log = LoggerFactory.getLogger(A3000AuthoritySQLStrategy.class);

    @Autowired
    @Qualifier("a3000AuthorityReader.sqlStrategy.full")
    A3000SQLGenerator full;

    @Override
    public A3000SQLGenerator getSqlGenerator() {
        // The same injected instance is returned on every call.
        final A3000SQLGenerator returned = full;
        returned.init();
        if (log.isTraceEnabled()) {
            log.trace("read sql: {}", returned.getReadSql());
            log.trace("size sql: {}", returned.getCalculateSizeSql());
        }
        return returned;
    }
}
