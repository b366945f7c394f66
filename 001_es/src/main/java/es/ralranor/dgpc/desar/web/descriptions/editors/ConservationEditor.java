package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor de conservación, editor de tipo Marc21 por lo tanto tiene un modelo
 * especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class ConservationEditor extends AbstractTextEditor {
        
    private static final long serialVersionUID = 1L;

    public ConservationEditor(String id, IModel model, String label, boolean required) {
        // Binds the text box to subfield i of MARC field 300, so reads and writes touch only that
        // subfield of the record held by the outer model.
        super(id, new MarcModel(model, "300", 'i'), label, required);
    }
    
    @Override
    protected int getSize() {
        // Display width matches the length cap below, so a full-length value is visible without
        // scrolling.
        return 25;
    }

    @Override
    protected int getMaxLength() {
        return 25;
    }

}
