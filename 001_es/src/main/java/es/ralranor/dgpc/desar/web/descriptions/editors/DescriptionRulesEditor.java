package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor de reglas de descripción, editor de tipo Marc21 por lo tanto tiene un modelo especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class DescriptionRulesEditor extends AbstractTextAreaEditor {

    private static final long serialVersionUID = 1L;
        
    public DescriptionRulesEditor(String id, IModel model, String label, boolean required) {
        // Edits subfield d of MARC field 040 in a text area of four rows by seventy columns.
        super(id, new MarcModel(model, "040", 'd'), label, required);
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
