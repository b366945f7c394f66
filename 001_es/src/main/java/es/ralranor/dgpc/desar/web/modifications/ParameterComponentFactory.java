package es.ralranor.dgpc.desar.web.modifications;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.model.IModel;

/**
 * Builds the Wicket component that edits an operation's parameters, bound to the shared parameters
 * model.
 */
public interface ParameterComponentFactory {
    public MarkupContainer newInstance(String wicketId, IModel parameters);
}
