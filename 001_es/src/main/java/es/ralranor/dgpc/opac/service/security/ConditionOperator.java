/*
 * Lists four condition operators, two of them annotated @Deprecated.
 */
package es.ralranor.dgpc.opac.service.security;

public enum ConditionOperator {

    NOT_CONTAINS, CONTAINS, @Deprecated NOT_EQUALS, @Deprecated EQUALS

}
