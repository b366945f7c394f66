package org.elbetor.commons.auditlog.difference.converter;

/**
 * Convierte a texto los valores de un tipo para compararlos y guardarlos en el registro de auditoría
 * (por ejemplo, un registro MARC como los valores de todos sus subcampos).
 */
public interface IConverter {

    /**
     * @return el tipo de los valores que convierte
     */
    Class<?> getConverterType();

    /**
     * @param object un valor del tipo {@link #getConverterType()}
     * @return su texto
     */
    String convertToObject(Object object);
}
