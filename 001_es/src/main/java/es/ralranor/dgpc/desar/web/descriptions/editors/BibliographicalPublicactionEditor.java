/*
 * Deprecated text editor bound to MARC field 581 subfield a, with display size and maximum length
 * both fixed at 92 characters.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class BibliographicalPublicactionEditor extends AbstractTextEditor {

	private static final long serialVersionUID = 1L;

	public BibliographicalPublicactionEditor(String id, IModel model, String label,
			boolean required) {
		super(id, new MarcModel(model, "581", 'a'), label, required);
	}

	@Override
	protected int getSize() {
		return 92;
	}

	@Override
	protected int getMaxLength() {
		return 92;
	}
}
