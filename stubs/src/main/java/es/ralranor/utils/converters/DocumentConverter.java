/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.converters;

import java.io.IOException;
import java.io.Writer;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

/**
 * Escribe documentos XML DOM como texto.
 */
public final class DocumentConverter {

	private DocumentConverter() {
	}

	/**
	 * Escribe el documento (o nodo), indentado, en el writer; no cierra el writer.
	 */
	public static void writeTo(Node document, Writer writer) throws IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(document), new StreamResult(writer));
			writer.flush();
		} catch (TransformerException e) {
			throw new IOException("Cannot write XML document", e);
		}
	}
}
