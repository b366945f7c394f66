/*
 * Holds only the name of the page parameter that carries a query payload, stored exactly as the
 * constructor receives it.
 */
package es.ralranor.dgpc.opac.web.navigation.converter;

import es.ralranor.dgpc.opac.web.navigation.IQueryPayloadParameterConverter;

public class QueryPayloadParameterConverter implements IQueryPayloadParameterConverter
{
  private final String pageParameterName;

  public QueryPayloadParameterConverter(String pageParameterName) {
    this.pageParameterName = pageParameterName;
  }

  @Override
  public String getParamName() {
    return pageParameterName;
  }
}
