/*
 * Contract that turns one untyped report row into a single string value.
 */
package es.ralranor.dgpc.opac.web.reports.field;

public interface IReportFieldValueResolver 
{
	String resolverFieldValue(Object row);
}
