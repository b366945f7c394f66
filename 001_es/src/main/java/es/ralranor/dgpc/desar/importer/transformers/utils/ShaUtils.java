package es.ralranor.dgpc.desar.importer.transformers.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Resúmenes SHA de valores de texto.
 */
public final class ShaUtils {

	private static final String ALGORITHM = "SHA-256";

	private ShaUtils() {
	}

	/**
	 * Resumen SHA-256 del texto (en UTF-8), en hexadecimal en minúsculas; el mismo texto da siempre
	 * el mismo resumen.
	 */
	public static String generateSource(String source) {
		try {
			MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
			// A null source throws NullPointerException.
			byte[] hash = digest.digest(source.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Each byte becomes two lowercase hex digits, and the masks drop sign extension:
				// byte -1 (0xFF) gives "ff". The result is always 64 characters.
				hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide SHA-256, so this is not expected.
			throw new IllegalStateException(ALGORITHM + " not available", e);
		}
	}
}
