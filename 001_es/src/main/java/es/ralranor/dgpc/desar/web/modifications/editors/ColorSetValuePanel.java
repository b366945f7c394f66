/*
 * Set-value editor built on RadioChoiceSetValuePanel, using the same two fixed choices as the
 * color replace editor.
 */
package es.ralranor.dgpc.desar.web.modifications.editors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;

public class ColorSetValuePanel extends RadioChoiceSetValuePanel {

    private static final long serialVersionUID = 388593305625439428L;

    public ColorSetValuePanel(String id, IModel model) {
        super(id, model, getChoices());
    }

    /**
     * This method is static because it is evaluated inside the super(...) argument, where instance
     * methods cannot be called.
     */
    private static IModel getChoices() {
        List<String> list = new ArrayList<>();
        list.add("Blanco y Negro");
        list.add("Color");
        return new Model((Serializable) list);
    }
}
