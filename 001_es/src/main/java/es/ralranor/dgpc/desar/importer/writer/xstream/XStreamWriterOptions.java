/*
 * Holds the output file name and the compression flag read by the writer. Compression defaults to
 * off, and both setters return this so calls can be chained.
 */
package es.ralranor.dgpc.desar.importer.writer.xstream;

public class XStreamWriterOptions {

	private String xstreamOutputFile;
	private boolean outputFileCompressed = false;

	public String getXStreamOutputFile() {
		return xstreamOutputFile;
	}

	public XStreamWriterOptions setXStreamOutputFile(String xstreamOutputFile) {
		this.xstreamOutputFile = xstreamOutputFile;
		return this;
	}

	public boolean isOutputFileCompressed() {
		return outputFileCompressed;
	}

	public XStreamWriterOptions setOutputFileCompressed(boolean outputFileCompressed) {
		this.outputFileCompressed = outputFileCompressed;
		return this;
	}

}
