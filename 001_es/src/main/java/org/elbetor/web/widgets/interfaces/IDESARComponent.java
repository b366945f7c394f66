/*
 * Empty marker interface: it declares no methods for implementers to provide.
 */
package org.elbetor.web.widgets.interfaces;

public interface IDESARComponent {
}
