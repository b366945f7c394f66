package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor localización de copias, editor de tipo Marc21 por lo tanto tiene un modelo especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class CopiesLocationEditor extends AbstractTextEditor {
    
    private static final long serialVersionUID = 1L;

    public CopiesLocationEditor(String id, IModel model, String label, boolean required) {
        // Binds to subfield a of MARC field 532 within the record held by the outer model.
        super(id, new MarcModel(model, "532", 'a'), label, required);
    }
    
    @Override
    protected int getSize() {
        // Width and maximum length are both 92 characters, so a full-length entry shows without
        // scrolling.
        return 92;
    }

    @Override
    protected int getMaxLength() {
        return 92;
    }

}
