package es.ralranor.dgpc.opac.web.components.browse;

import es.ralranor.utils.Strings;

import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model wrapper that quotes non-empty strings on write and passes them through unchanged on read.
 */
public class QuotedModel implements IModel<String> {

    /**
     * The logger
     */
    private static final Logger log = LoggerFactory.getLogger(QuotedModel.class);

    private IModel<String> wrappedModel = null;

    /**
     * @param model
     *            The instance of the model to be quoted.
     */
    public QuotedModel(final IModel<String> model) {
        if (null == model) {
            throw new IllegalArgumentException("model can't be null");
        }

        // Nesting is rejected, though an already-quoted value would not be quoted again anyway.
        if (model instanceof QuotedModel) {
            throw new IllegalArgumentException("wrapped model can't another QuotedModel");
        }

        log.trace("wrapping model of type {}", model.getClass());
        this.wrappedModel = model;
    }

    /** {@inheritDoc} */
    @Override
    public String getObject() {
        String wrappedModelObject = wrappedModel.getObject();
        log.trace("getObject(): {}", wrappedModelObject);
        return wrappedModelObject;
    }

    /** {@inheritDoc} */
    @Override
    public void setObject(final String object) {
        log.trace("setObject({})", object);
        // Quotes the source string if and only if:
        // - The source string is not empty
        // - The source string is not already quoted
        if (!Strings.isEmpty(object) && !Strings.isQuoted(object)) {
            wrappedModel.setObject(Strings.addQuotes(object));
        } else {
            wrappedModel.setObject(object);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void detach() {
        wrappedModel.detach();
    }
}
