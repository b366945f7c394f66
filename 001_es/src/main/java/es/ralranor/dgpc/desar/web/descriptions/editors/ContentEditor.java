package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor de contenido, editor de tipo Marc21 por lo tanto tiene un modelo especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class ContentEditor extends AbstractTextAreaEditor {

    private static final long serialVersionUID = 1L;

    public ContentEditor(String id, IModel model, String label, boolean required) {
        // The text area edits only subfield a of MARC field 520, using the rows and columns the
        // parent class gives by default.
        super(id, new MarcModel(model, "520", 'a'), label, required);
    }
}
