/*
 * Implementers are set up through init, which receives a property name as a String.
 */
package org.elbetor.web.widgets.interfaces;

public interface IDESARInitializableEditor {
	public void init(String property);
}
