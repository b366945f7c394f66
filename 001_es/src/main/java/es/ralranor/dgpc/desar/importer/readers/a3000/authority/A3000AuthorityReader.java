package es.ralranor.dgpc.desar.importer.readers.a3000.authority;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000Reader;

/**
 * Impementation of A3000 Authority Reader Datasource
 *
 */
public class A3000AuthorityReader extends A3000Reader {
}
