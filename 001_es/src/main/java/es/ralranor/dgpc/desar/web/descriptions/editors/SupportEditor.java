/*
 * Text editor for subfield h of tag 300 that gives AbstractTextEditor a field size and maximum
 * length of 25 each.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class SupportEditor extends AbstractTextEditor {

	private static final long serialVersionUID = 1L;

	public SupportEditor(String id, IModel model, String label, boolean required) {
		super(id, new MarcModel(model, "300", 'h'), label, required);
	}
	
	
	@Override
	protected int getSize() {
		return 25;
	}

	@Override
	protected int getMaxLength() {
		return 25;
	}

}
