/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.textfield;

import java.util.Locale;

import org.apache.wicket.util.convert.IConverter;

/**
 * Conversor de campos de texto de longitud fija: rellena por la izquierda lo que escribe el
 * usuario con el carácter dado hasta la longitud dada (con '0' y 3, "10" queda "010"). Los
 * valores vacíos se quedan en null, los que ya llegan a la longitud no se tocan y una longitud de
 * 0 o menos no rellena nada. Al mostrar el valor se enseña tal cual.
 */
public class PaddingConverter implements IConverter {

	private static final long serialVersionUID = 1L;

	private final char paddingChar;

	private final int length;

	public PaddingConverter(char paddingChar, int length) {
		this.paddingChar = paddingChar;
		this.length = length;
	}

	public Object convertToObject(String value, Locale locale) {
		if (value == null || value.length() == 0) {
			return null;
		}
		if (!shouldPad(value)) {
			return value;
		}
		return pad(value);
	}

	public String convertToString(Object value, Locale locale) {
		return value == null ? null : value.toString();
	}

	/**
	 * @return si se rellena el valor (no vacío); las subclases pueden limitarlo
	 */
	protected boolean shouldPad(String value) {
		return true;
	}

	/**
	 * @return el valor rellenado por la izquierda hasta la longitud
	 */
	protected String pad(String value) {
		if (length <= 0 || value.length() >= length) {
			return value;
		}
		StringBuilder sb = new StringBuilder(length);
		for (int i = value.length(); i < length; i++) {
			sb.append(paddingChar);
		}
		return sb.append(value).toString();
	}

	public char getPaddingChar() {
		return paddingChar;
	}

	public int getLength() {
		return length;
	}
}
