package es.ralranor.dgpc.opac.web.navigation;

/**
 * Exposes the URL parameter name used for a query payload.
 */
public interface IQueryPayloadParameterConverter {

    /**
     * Parámetro que se pasa en la URL, por ejemplo name
     * @return el parámetro asociado.
     */
    String getParamName();
}
