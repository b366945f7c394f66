/*
 * Command-line processor for the submission reader that adds nothing to its parent.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.submission;

import es.ralranor.dgpc.desar.importer.readers.a3000.AbstractA3000ReaderCliProcessor;

public class A3000SubmissionReaderCliProcessor extends AbstractA3000ReaderCliProcessor {

}
