/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

import org.apache.wicket.markup.html.border.Border;

/**
 * Caja con bordes redondeados. Lo que se añade a la caja se pinta dentro de ella, en el sitio
 * del marcado que la página pone entre las etiquetas del borde ({@code <wicket:body/>}).
 */
public class BoxRoundedBorders extends Border {

	private static final long serialVersionUID = 1L;

	public BoxRoundedBorders(String id) {
		super(id);
	}
}
