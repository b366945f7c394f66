package org.elbetor.sengine.type;

/**
 * Interface para actuar como adaptador entre modelos. Permite adaptar un modelo externo a un IndexEntity para que pueda indexarse posteriormente.
 * @param <F> Tipo de entidad cara fuera.
 * @param <T> Tipo de Entidad interna del Modelo.
 */
public interface IndexTypeAdapter<F, T extends IndexEntity> {
    /**
     * Converts an outside object into an indexable entity of type T.
     */
    T cnv(F something);
}
