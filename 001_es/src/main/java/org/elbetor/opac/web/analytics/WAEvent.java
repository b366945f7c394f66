package org.elbetor.opac.web.analytics;

import es.ralranor.web.analytics.WebAnalyticEvent;

/**
 * Eventos de analítica web que envía el OPAC; the constant name is the event name sent.
 */
public enum WAEvent implements WebAnalyticEvent.EventName {

    /** Ficha de un ítem vista. */
    ITEM_VIEW,
    /** Abierto el diálogo de impresión de una ficha. */
    ITEM_PRINT_INIT,
    /** Impreso un informe de una ficha. */
    ITEM_PRINT,
    /** Visto un adjunto (imagen, documento). */
    ATTACHMENT_VIEW,
    /** Vista la página de resultados. */
    RESULTS_VIEW,
    /** Abierto el formulario para modificar la búsqueda. */
    RESULTS_MODIFY_INIT,
    /** Modificada la búsqueda. */
    RESULTS_MODIFY,
    /** Abierto el diálogo de impresión de resultados. */
    RESULTS_PRINT_INIT,
    /** Impresos los resultados. */
    RESULTS_PRINT,
    /** Cancelada la impresión de resultados. */
    RESULTS_PRINT_CANCEL;

    /**
     * The event with the given name, as carried in a page parameter.
     *
     * @throws IllegalArgumentException for a name that is no event (null included)
     */
    public static WAEvent of(String name) {
        // valueOf would throw NullPointerException here; checking first makes every bad name fail
        // with the same exception.
        if (name == null) {
            throw new IllegalArgumentException("No web analytics event for a null name");
        }
        // Trimmed so surrounding blanks in the parameter still match. The match stays case
        // sensitive, so "item_view" is rejected.
        return valueOf(name.trim());
    }

}
