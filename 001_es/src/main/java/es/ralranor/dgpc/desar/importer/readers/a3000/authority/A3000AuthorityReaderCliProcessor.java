/*
 * Authority reader command-line handling, wholly inherited from the shared A3000 processor.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.authority;

import es.ralranor.dgpc.desar.importer.readers.a3000.AbstractA3000ReaderCliProcessor;

public class A3000AuthorityReaderCliProcessor extends
		AbstractA3000ReaderCliProcessor {

}
