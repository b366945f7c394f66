package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor dimensión, editor de tipo Marc21 por lo tanto tiene un modelo especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class DimensionEditor extends AbstractTextEditor {

    private static final long serialVersionUID = 1L;

    public DimensionEditor(String id, IModel model, String label, boolean required) {
        // Binds to subfield c of MARC field 300, the same field ConservationEditor writes under
        // subfield i.
        super(id, new MarcModel(model, "300", 'c'), label, required);
    }
    
    @Override
    protected int getSize() {
        // The box is 50 characters wide but accepts 100, so longer values scroll inside it.
        return 50;
    }

    @Override
    protected int getMaxLength() {
        return 100;
    }
}
