/*
 * Single-line text editor bound through a MarcModel on the supplied model, using tag "544" and
 * subfield code 'a'.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class RelatedDocumentsEditor extends AbstractTextEditor {

	private static final long serialVersionUID = 1L;

	public RelatedDocumentsEditor(String id, IModel model, String label, boolean required) {
		super(id, new MarcModel(model, "544", 'a') , label, required);
	}

	/**
	 * Size and maximum length are both 92, so the field is as wide as its input limit.
	 */
	@Override
	protected int getSize() {
		return 92;
	}

	@Override
	protected int getMaxLength() {
		return 92;
	}
}
