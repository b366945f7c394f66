package es.ralranor.dgpc.opac.service.dto.assembler;

/**
 * Resuelve el campo value de un término fijos.
 *
 */
public  interface IFixedTermNameValueResolver {

    /**
     * Si el termfixed es una expresión Spel se debe transforma en el valor de ejecutar esa función
     * @param fixedTermValueName
     * @return el term resolver. Si no coincide con ninguna expresión Spring se devuelve el term directamente
     */
     String parserFixedTermCondition(String fixedTermValueName);

}
