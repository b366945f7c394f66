/*
 * Stores what every item modification operation exposes: a resource key for its label, and the
 * factory that builds its parameter editor. Because the class is serializable, the factory kept
 * here must also be serializable for Java serialization to succeed.
 */
package es.ralranor.dgpc.desar.web.modifications;

import java.io.Serializable;

/**
 * Implementation of ItemModificationOperation
 *
 */
public abstract class AbstractItemModificationOperation implements
        ItemModificationOperation, Serializable {
    /**
     * Appended to "ItemModification.action." when the confirmation panel resolves the operation's
     * label.
     */
    private String operationResourceKey;

    private ParameterComponentFactory parameterComponentFactory;

    private static final long serialVersionUID = 7256757022438512530L;

    public String getOperationResourceKey() {
        return operationResourceKey;
    }

    public void setOperationResourceKey(String operationResourceKey) {
        this.operationResourceKey = operationResourceKey;
    }

    public ParameterComponentFactory getParameterComponentFactory() {
        return parameterComponentFactory;
    }

    public void setParameterComponentFactory(
            ParameterComponentFactory parameterComponentFactory) {
        this.parameterComponentFactory = parameterComponentFactory;
    }

}
