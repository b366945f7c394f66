package es.ralranor.dgpc.opac.web.hint.providers;

import java.util.List;

import org.elbetor.commons.type.FormComponentType;

/**
 * Fuente de valores sugeridos (hints) para un campo de formulario.
 */
public interface HintProvider {

    /**
     * Valores sugeridos, según el filtro dado (si el proveedor lo usa).
     */
    List<String> getValues();

    /**
     * Texto ya escrito por el usuario con el que acotar los valores.
     */
    void setFilter(String filter);

    /**
     * Tipo de componente con el que se muestran los valores.
     */
    FormComponentType getFormComponentType();
}
