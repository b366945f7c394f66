package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor de herramientas de descripción, editor de tipo Marc21 por lo tanto tiene un modelo especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class DescriptionTools extends AbstractTextAreaEditor {

    private static final long serialVersionUID = 1L;

    public DescriptionTools(String id, IModel model, String label, boolean required) {
        // Edits subfield a of MARC field 555 in a text area of four rows by seventy columns.
        super(id, new MarcModel(model, "555", 'a'), label, required);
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
