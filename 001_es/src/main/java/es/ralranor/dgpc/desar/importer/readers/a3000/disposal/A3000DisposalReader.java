package es.ralranor.dgpc.desar.importer.readers.a3000.disposal;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000Reader;

/**
 * Impementation of A3000 Disposal Reader Datasource
 *
 */
public class A3000DisposalReader extends A3000Reader {
}
