package org.elbetor.commons.web.wicket.director;

import java.io.Serializable;

/**
 * Datos con los que se pide una acción al director.
 */
public interface IActionRequest extends Serializable {
}
