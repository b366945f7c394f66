package es.ralranor.dgpc.desar.web.modifications;

/**
 * Operation of an ItemModification
 * 
 * <p>
 * This interface map a kind of action that can be executed with any field of an
 * item.
 * </p>
 * 
 * <p>
 * An ItemModificationOperation has a ParameterComponentFactory to create a
 * panel used for getting the parameters of the operation. These parameters are
 * needed in order to build an ObjectModification with the desired behaviour
 * regarding the field and action selected by the user.
 * </p>
 */
public interface ItemModificationOperation {
    String getOperationResourceKey();

    /**
     * Factory for the panel that collects this operation's parameters.
     */
    ParameterComponentFactory getParameterComponentFactory();
}
