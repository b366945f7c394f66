package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

/**
 * Editor de campo Custodia, editor de tipo Marc21 por lo tanto tiene un modelo especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class CustodialHistoryEditor extends AbstractTextAreaEditor {
     
    private static final long serialVersionUID = 1L;

    public CustodialHistoryEditor(String id, IModel model, String label, boolean required) {
        // Edits subfield a of MARC field 561; the text area is four rows of seventy columns.
        super(id, new MarcModel(model, "561", 'a'), label, required);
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
