package es.ralranor.dgpc.opac.web.item.attachments;

import java.io.IOException;
import java.io.InputStream;

import org.apache.wicket.util.resource.AbstractResourceStream;
import org.apache.wicket.util.resource.ResourceStreamNotFoundException;

/**
 * Resource stream over the already opened input stream of an attachment from the resource store.
 * The length is unknown (-1), so the attachment is streamed as it is read; the stream is closed
 * when the request target closes this resource stream.
 */
public class ItemInputStreamResourceStream extends AbstractResourceStream {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient because an open stream cannot be serialized; after deserialization this field is
	 * null.
	 */
	private final transient InputStream inputStream;

	public ItemInputStreamResourceStream(final InputStream inputStream) {
		if (inputStream == null) {
			throw new IllegalArgumentException("inputStream can't be null");
		}
		this.inputStream = inputStream;
	}

	@Override
	public InputStream getInputStream() throws ResourceStreamNotFoundException {
		// Every call returns the same stream, so its content can be read only once.
		return inputStream;
	}

	@Override
	public void close() throws IOException {
		inputStream.close();
	}
}
