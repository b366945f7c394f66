/*
 * Holds the XStream reader's input file path and character encoding. The path stays null until it
 * is set, and the encoding defaults to ISO8859-1. copy overwrites both fields from another
 * instance, and toString prints both values in quotes.
 */
package es.ralranor.dgpc.desar.importer.readers.xstream;

import es.ralranor.dgpc.desar.importer.interfaces.IImportOptions;
import es.ralranor.utils.Args;

public class XStreamReaderOptions implements IImportOptions<XStreamReaderOptions> {
	private String inputFilePath;
	private String inputFileEncoding = "ISO8859-1";

	public String getInputFilePath() {
		return inputFilePath;
	}

	public void setInputFilePath(String inputFilePath) {
		this.inputFilePath = inputFilePath;
	}

	public String getInputFileEncoding() {
		return inputFileEncoding;
	}

	public void setInputFileEncoding(String inputFileEncoding) {
		this.inputFileEncoding = inputFileEncoding;
	}

	/* (non-Javadoc)
	 * @see es.ralranor.dgpc.desar.importer.interfaces.IImportOptions#copy(java.lang.Object)
	 */
	@Override
	public void copy(XStreamReaderOptions source) {
		// The source is checked before either field is touched, so a null argument leaves this
		// instance unchanged.
		Args.requireNonNull(source, "source");

		this.inputFilePath = source.inputFilePath;
		this.inputFileEncoding = source.inputFileEncoding;
	}

	@Override
	public String toString() {
		return new StringBuilder()
		.append("XStreamReaderOptions{")
		.append("inputFilePath='").append(inputFilePath).append('\'')
		.append(", inputFileEncoding='").append(inputFileEncoding).append('\'')
		.append('}')
		.toString();
	}

}
