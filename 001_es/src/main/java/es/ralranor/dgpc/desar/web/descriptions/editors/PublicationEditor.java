/*
 * Multi-line text-area editor bound through a MarcModel on the supplied model, using tag "581" and
 * subfield code 'a'.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class PublicationEditor extends AbstractTextAreaEditor {

	private static final long serialVersionUID = 1L;

	public PublicationEditor(String id, IModel model, String label, boolean required) {
		super(id, new MarcModel(model, "581", 'a') , label, required);
	}

	/**
	 * The area is sized at 4 rows by 70 columns.
	 */
	@Override
	protected int getRows() {
		return 4;
	}

	@Override
	protected int getCols() {
		return 70;
	}

}
