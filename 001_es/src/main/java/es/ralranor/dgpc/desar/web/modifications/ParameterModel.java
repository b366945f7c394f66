/*
 * Wicket model that exposes one slot of an Object[] held by another model. Each form field can
 * then bind to a single parameter by its index.
 */
package es.ralranor.dgpc.desar.web.modifications;

import org.apache.wicket.model.IModel;

public class ParameterModel implements IModel {
    private final IModel model;
    private final int index;

    private static final long serialVersionUID = 2176405023462534037L;

    public ParameterModel(IModel model, int index) {
        this.model = model;
        this.index = index;
    }

    public IModel getModel() {
        return model;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public Object getObject() {
        Object array = model.getObject();
        if (array == null) {
            return null;
        }
        Object[] params = (Object[]) array;
        // A missing array, or an index past its end, reads as null instead of throwing.
        if (index >= params.length) {
            return null;
        } else {
            return params[index];
        }
    }

    @Override
    public void setObject(Object object) {
        Object array = model.getObject();
        // On write, the array is created or grown to index + 1 entries, old values are copied, and
        // the new array is stored back in the wrapped model. For example, writing index 1 into a
        // length-1 array yields length 2 with slot 0 kept.
        if (array == null) {
            array = new Object[index + 1];
            model.setObject(array);
        }
        Object[] params = (Object[]) array;
        if (index >= params.length) {
            Object[] old = params;
            params = new Object[index + 1];
            for (int i = 0; i < old.length; i++) {
                params[i] = old[i];
            }
            model.setObject(params);
        }
        params[index] = object;

    }

    /**
     * Nothing is detached here, including the wrapped model.
     */
    @Override
    public void detach() {

    }
}
