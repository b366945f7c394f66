package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * UC44. Antiguas signaturas ABSYS. C41 Valores de control del sistema antiguo
 * ABSYS. 089 $c 41.022 Signatura antigua. En su caso, sistema antiguo ABSYS.
 * Para los Fondos Cilla, se atenderán las vigentes Normas para la Descripción de
 * Fondos Documentales del Archivo de la Administración Territorial de
 * Zaragoza.Estas antiguas signaturas tendrán su coherencia con 085. Serán a
 * partir de ahora referidas mediante números arábigos.
 * 
 * 
 * Deprecated
 */
@Deprecated
public class OldSignatureEditor extends SignatureExpedientEditor {

	private static final long serialVersionUID = 1L;

	public OldSignatureEditor(String id,
			IModel model, String label, boolean required) {

		super(id, model, label, required);

	}

	@Override
	public void init( String rawInitEditorValues ){
		// This runs after super.init, so the retargeting below applies to the fields it left in
		// place. Each field's model must be a MarcModel, or the cast throws ClassCastException.
		super.init(rawInitEditorValues);
		((MarcModel) countryTF.getModel()).setTag("089");
		// Every field is moved to tag 089. Country, archive, classification code and document
		// number are also hidden, while deposit, section and box number stay visible.
		countryTF.setVisible(false);
		((MarcModel) archiveTF.getModel()).setTag("089");
		archiveTF.setVisible(false);
		((MarcModel) clasificationCodeTF.getModel()).setTag("089");
		clasificationCodeTF.setVisible(false);
		((MarcModel) depositTF.getModel()).setTag("089");
		((MarcModel) sectionTF.getModel()).setTag("089");
		((MarcModel) documentNumberTF.getModel()).setTag("089");
		documentNumberTF.setVisible(false);
		((MarcModel) boxNumberTF.getModel()).setTag("089");
	}
	
}
