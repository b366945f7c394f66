/*
 * A deprecated text area editor bound to subfield a of MARC field 500, sized by its overrides to 4
 * rows by 70 columns.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class GeneralNoteEditor extends AbstractTextAreaEditor {

	private static final long serialVersionUID = 1L;

	public GeneralNoteEditor(String id, IModel model, String label, boolean isMandatory) {
		super(id, new MarcModel(model, "500", 'a'), label, isMandatory);

	}
	
	@Override
    protected int getRows() {
    	return 4;
    }
    
	@Override
    protected int getCols() {
    	return 70;
    }
}
