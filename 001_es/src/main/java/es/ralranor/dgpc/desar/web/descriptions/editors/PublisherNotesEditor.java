/*
 * Text-area editor bound through a MarcModel on the supplied model, using tag "260" and subfield
 * code 'b'. It keeps the inherited row and column sizes.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class PublisherNotesEditor extends AbstractTextAreaEditor {

	private static final long serialVersionUID = 1L;

	public PublisherNotesEditor(String id, IModel model, String label, boolean required) {
		super(id, new MarcModel(model, "260", 'b') , label, required);
	}

}
