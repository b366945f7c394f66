package org.elbetor.commons.type;

/**
 * Tipo de componente de formulario con el que se edita un valor.
 */
public enum FormComponentType {

    /**
     * Free text field (with hints, where a provider offers them).
     */
    TEXTFIELD

}
