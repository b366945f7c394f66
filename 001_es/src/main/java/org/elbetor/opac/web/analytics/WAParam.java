package org.elbetor.opac.web.analytics;

import es.ralranor.web.analytics.WebAnalyticEvent;

/**
 * Parámetros de los eventos de analítica web; {@link #param()} is the name sent with the event.
 */
public enum WAParam implements WebAnalyticEvent.ParamName {

    /** Nombre del archivo del ítem. */
    ARCHIVE("archive"),
    /** Título del fondo al que pertenece el ítem. */
    FOND("fond"),
    /** Identificador del adjunto visto. */
    ATTACHMENT("attachment"),
    /** Extensión del fichero del adjunto visto. */
    ATTACHMENT_EXTENSION("attachment_extension"),
    /** Evento (página) desde el que se vio el adjunto. */
    ATTACHMENT_REFERER("attachment_referer"),
    /** Consulta en curso. */
    QUERY("query"),
    /** Título del informe impreso. */
    REPORT("report"),
    /** Número de resultados. */
    RESULTS("results"),
    /** Demasiados resultados para imprimir. */
    TOO_MANY("too_many");

    /**
     * This is what is sent instead of the constant name, so renaming a constant leaves the
     * collected data unchanged. For example, ATTACHMENT_EXTENSION sends "attachment_extension".
     */
    private final String param;

    WAParam(String param) {
        this.param = param;
    }

    @Override
    public String param() {
        return param;
    }

}
