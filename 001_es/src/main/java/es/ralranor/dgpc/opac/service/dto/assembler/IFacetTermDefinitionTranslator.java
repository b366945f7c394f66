/*
 * Declares a single operation that maps one term string to another.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

interface IFacetTermDefinitionTranslator {

   String translate(String term);

}
