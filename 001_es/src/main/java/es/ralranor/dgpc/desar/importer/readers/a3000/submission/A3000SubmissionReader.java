/*
 * Submission reader that inherits all its behaviour from A3000Reader.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.submission;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000Reader;

public class A3000SubmissionReader extends A3000Reader {

}
