/*
 * Names two MARC removal actions: whole data fields or subfields.
 */
package es.ralranor.dgpc.opac.service.security;

public enum ItemDTOModifyAction {

    REMOVE_MARC_DATAFIELDS, REMOVE_MARC_SUBFIELDS

}
