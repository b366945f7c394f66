/*
 * The same 090 editor, but after the parent's init it hides the deposit, section, document and box
 * inputs. Only country, archive and classification code stay visible. Hiding happens in init,
 * after the parent has attached its validators.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import org.apache.wicket.model.IModel;

@Deprecated
public class SignatureFondoEditor extends SignatureExpedientEditor {

	private static final long serialVersionUID = 1L;

	public SignatureFondoEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
	}

	
	@Override
	public void init(String rawInitEditorValues) {
		super.init(rawInitEditorValues);
		depositTF.setVisible(false);
		sectionTF.setVisible(false);
		documentNumberTF.setVisible(false);
		boxNumberTF.setVisible(false);
	}
	
	
}
