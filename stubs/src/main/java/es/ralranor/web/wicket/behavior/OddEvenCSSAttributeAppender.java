/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.behavior;

import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.model.Model;

/**
 * Añade a la clase CSS del componente "odd" o "even" según su posición, para pintar las filas
 * alternas: la 0 es "even", la 1 "odd", etc.
 */
public class OddEvenCSSAttributeAppender extends AttributeAppender {

	private static final long serialVersionUID = 1L;

	public static final String ODD = "odd";

	public static final String EVEN = "even";

	public OddEvenCSSAttributeAppender(int index) {
		super("class", true, Model.of(index % 2 == 0 ? EVEN : ODD), " ");
	}
}
