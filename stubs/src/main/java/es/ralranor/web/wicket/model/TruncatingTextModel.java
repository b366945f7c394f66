/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.model;

import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * Texto de otro modelo cortado a un máximo de caracteres; si se corta, acaba en "...", p.ej. con 10
 * "Archivo Histórico" da "Archivo...". Un máximo de 0 o menos no corta.
 */
public class TruncatingTextModel extends AbstractReadOnlyModel<String> {

	private static final long serialVersionUID = 1L;

	private static final String ELLIPSIS = "...";

	private final IModel<?> textModel;

	private final int maxLength;

	public TruncatingTextModel(IModel<?> textModel, int maxLength) {
		this.textModel = textModel;
		this.maxLength = maxLength;
	}

	@Override
	public String getObject() {
		Object value = textModel == null ? null : textModel.getObject();
		if (value == null) {
			return null;
		}
		String text = value.toString();
		if (maxLength <= 0 || text.length() <= maxLength) {
			return text;
		}
		if (maxLength <= ELLIPSIS.length()) {
			return text.substring(0, maxLength);
		}
		return text.substring(0, maxLength - ELLIPSIS.length()) + ELLIPSIS;
	}

	@Override
	public void detach() {
		if (textModel != null) {
			textModel.detach();
		}
	}
}
