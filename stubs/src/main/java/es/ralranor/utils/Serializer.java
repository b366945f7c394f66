/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Base64;

/**
 * Pasa objetos serializables a texto (serialización Java en Base64) y de vuelta.
 */
public final class Serializer {

	private Serializer() {
	}

	public static String toString(Serializable object) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public static Object fromString(String serialized) throws IOException, ClassNotFoundException {
		return fromString(serialized, null);
	}

	/**
	 * Como {@link #fromString(String)}, leyendo sólo las clases que el filtro admite (sin filtro, todas).
	 */
	public static Object fromString(String serialized, ObjectInputFilter filter) throws IOException, ClassNotFoundException {
		byte[] data = Base64.getDecoder().decode(serialized);
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
			if (filter != null) {
				in.setObjectInputFilter(filter);
			}
			return in.readObject();
		}
	}
}
