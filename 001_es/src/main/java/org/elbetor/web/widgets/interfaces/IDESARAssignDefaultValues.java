/*
 * Implementers assign default values from a request parameter; NULL is a shared text constant.
 */
package org.elbetor.web.widgets.interfaces;

public interface IDESARAssignDefaultValues {
    public static final String NULL = "{null}";

    public void assignDefaultValues(Object requestParameter);
}
