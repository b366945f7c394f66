package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor de estado de conservación, editor de tipo Marc21 por lo tanto tiene un modelo
 * especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class ConservationStateEditor extends AbstractTextEditor {
    
    private static final long serialVersionUID = 1L;

    public ConservationStateEditor(String id, IModel model, String label, boolean required) {
        // Binds to subfield a of MARC field 599; the outer model is wrapped, so other subfields of
        // the record stay untouched.
        super(id, new MarcModel(model, "599", 'a'), label, required);
    }
    
    @Override
    protected int getSize() {
        // Width and length cap are both 40 characters, so a full-length value fits the box
        // exactly.
        return 40;
    }

    @Override
    protected int getMaxLength() {
        return 40;
    }

}
