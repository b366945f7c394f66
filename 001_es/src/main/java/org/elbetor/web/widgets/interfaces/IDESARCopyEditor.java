/*
 * Implementers copy a value between two Serializable objects, given as source, then target.
 */
package org.elbetor.web.widgets.interfaces;

import java.io.Serializable;

public interface IDESARCopyEditor {
	public void copyValue(Serializable source, Serializable target);
}
