package org.elbetor.commons.web.wicket.director;

import java.io.Serializable;

/**
 * Acción que el director resuelve en una página; las enumeraciones de acciones de cada módulo la implementan.
 */
public interface IAction extends Serializable {
}
