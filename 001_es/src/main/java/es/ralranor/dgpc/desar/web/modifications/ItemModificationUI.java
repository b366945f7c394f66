/*
 * Serializable holder for what the user picked: a modification, one of its operations, the
 * operation's parameter array and a MarcPOJO. It also builds the Wicket container that edits those
 * parameters. newParameterComponent asks the selected operation's factory for a container under
 * the fixed id "parameters". The operation must therefore be set before the component is rebuilt,
 * or the result is an empty panel.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;

import java.io.Serializable;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemModificationUI implements Serializable {
    private static final Logger log = LoggerFactory
        .getLogger(ItemModificationUI.class);
    private ItemModification itemModification;
    private ItemModificationOperation itemModificationOperation;
    private Object[] parameters;
    private MarcPOJO marcPOJO;

    private static final long serialVersionUID = -8196267132973531684L;

    public ItemModification getItemModification() {
        return itemModification;
    }

    public void setItemModification(ItemModification itemModification) {
        this.itemModification = itemModification;
    }

    public ItemModificationOperation getItemModificationOperation() {
        return itemModificationOperation;
    }

    public void setItemModificationOperation(
        ItemModificationOperation itemModificationOperation) {
        this.itemModificationOperation = itemModificationOperation;
    }

    public Object[] getParameters() {
        return parameters;
    }

    public void setParameters(Object[] parameters) {
        this.parameters = parameters;
    }

    @SuppressWarnings("rawtypes")
    public MarkupContainer newParameterComponent(IModel parametersModel) {
        log.debug("itemModificationOperation = {}", itemModificationOperation);
        // With no operation chosen, an EmptyPanel still fills the "parameters" id, so the page
        // keeps a component for that slot.
        if (itemModificationOperation == null) {
            return new EmptyPanel("parameters");
        }
        // The factory gets the same id and model that this method receives. The editor panels in
        // this package wrap that model in ParameterModel so that each field reads and writes one
        // slot of the parameter array.
        return itemModificationOperation.getParameterComponentFactory().newInstance("parameters", parametersModel);
    }

    public MarcPOJO getMarcPOJO() {
        return marcPOJO;
    }

    public void setMarcPOJO(MarcPOJO marcPOJO) {
        this.marcPOJO = marcPOJO;
    }
}
