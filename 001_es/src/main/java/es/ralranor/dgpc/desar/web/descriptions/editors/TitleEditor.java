/*
 * Edits parts of tag 245 with a title text area for subfield a, plus a second area and two text
 * fields for subfields b, c and h. Only the title area is visible. The other three are created,
 * labelled and bound but hidden, so they neither render nor take input unless a caller makes them
 * visible through the protected fields.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;

@Deprecated
public class TitleEditor extends AbstractLabelEditor {

	private static final long serialVersionUID = 1L;
	protected TextArea titulo;
	protected TextArea resto;
	protected TextField autor;
	protected TextField tradicionDocumental;

	public TitleEditor(String id, IModel model, String label, boolean required) {
		super(id, model, label, required);
		titulo = new TextArea("tituloTA", new MarcModel(model, "245", 'a'));
		titulo.setLabel(new ResourceModel("TitleEditor.titulo"));
		titulo.setVisible(true);
		add(new SimpleFormComponentLabel("tituloLabel", titulo));
		add(titulo);

		resto = new TextArea("restoTA", new MarcModel(model, "245", 'b'));
		resto.setLabel(new ResourceModel("TitleEditor.resto"));
		// Hidden from the start, like the author and documentary tradition fields below.
		resto.setVisible(false);
		add(new SimpleFormComponentLabel("restoLabel", resto));
		add(resto);

		autor = new TextField("autorTF", new MarcModel(model, "245", 'c'));
		autor.setLabel(new ResourceModel("TitleEditor.autor"));
		autor.setVisible(false);
		add(new SimpleFormComponentLabel("autorLabel", autor));
		add(autor);

		tradicionDocumental = new TextField("tradicionDocumentalTF", new MarcModel(model, "245", 'h'));
		tradicionDocumental.setLabel(new ResourceModel("TitleEditor.tradicionDocumental"));
		tradicionDocumental.setVisible(false);
		add(new SimpleFormComponentLabel("tradicionDocumentalLabel", tradicionDocumental));
		add(tradicionDocumental);
	}

	/**
	 * These values are not applied to the text areas built in this constructor.
	 */
	protected int getRows() {
		return 2;
	}

	protected int getCols() {
		return 70;
	}

}
