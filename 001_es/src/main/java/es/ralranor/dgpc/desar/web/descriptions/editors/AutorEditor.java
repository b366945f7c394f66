/*
 * Deprecated text editor bound to MARC field 100 subfield a, with display size and maximum length
 * both fixed at 50 characters.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class AutorEditor extends AbstractTextEditor {

	

	private static final long serialVersionUID = 1L;

	public AutorEditor(String id, IModel model,
			String label, boolean required) {
		super(id, new MarcModel(model, "100", 'a'), label, required);
	}

	@Override
	protected int getSize() {
		return 50;
	}

	@Override
	protected int getMaxLength() {
		return 50;
	}

}
