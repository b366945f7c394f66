/*
 * Paired getters and setters expose a required flag and a label string for an editor.
 */
package org.elbetor.web.widgets.interfaces;

public interface IDESARRequirable {

	public boolean isRequiredEditor();

	public void setRequiredEditor(boolean required);

	public String getLabelEditor();

	public void setLabelEditor(String label);

}
