/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.textfield;

/**
 * {@link PaddingConverter} que sólo rellena los valores que son un número (sólo dígitos); los
 * demás (comodines, rangos, varios términos) quedan como los escribió el usuario.
 */
public class NumericPaddingConverter extends PaddingConverter {

	private static final long serialVersionUID = 1L;

	public NumericPaddingConverter(char paddingChar, int length) {
		super(paddingChar, length);
	}

	@Override
	protected boolean shouldPad(String value) {
		for (int i = 0; i < value.length(); i++) {
			if (!Character.isDigit(value.charAt(i))) {
				return false;
			}
		}
		return true;
	}
}
