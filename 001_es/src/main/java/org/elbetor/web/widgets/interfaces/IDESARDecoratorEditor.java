/*
 * Empty marker interface: implementers need provide no methods to satisfy it.
 */
package org.elbetor.web.widgets.interfaces;

public interface IDESARDecoratorEditor {
}
