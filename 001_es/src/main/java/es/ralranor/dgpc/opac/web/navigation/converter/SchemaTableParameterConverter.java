/*
 * Converts schema/table paths between an internal form separated by slashes and a page parameter
 * separated by dots. An empty value maps to the root on each side: "/" inward and "." outward.
 * Validation uses a replaceable validator that accepts every value by default.
 */
package es.ralranor.dgpc.opac.web.navigation.converter;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.navigation.ITermParameterConverter;
import es.ralranor.dgpc.opac.web.navigation.ITermParameterValidator;
import es.ralranor.dgpc.opac.web.navigation.validator.AllwaysValidTermParameterValidator;
import es.ralranor.utils.Strings;

public class SchemaTableParameterConverter implements ITermParameterConverter
{
  private final String paramName;
  private ITermParameterValidator termParameterValidator = new AllwaysValidTermParameterValidator();

  public SchemaTableParameterConverter(String paramName) {
    this.paramName = paramName;
  }

  @Override
  public String getParamName()
  {
    return paramName;
  }

  @Override
  public String fromParameterValue(String paramValue)
  {
    if (Strings.isEmpty(paramValue))
     return "/";
    // replaceAll takes a regex, so the dot is escaped to match a literal dot; "a.b" becomes "a/b".
    return paramValue.replaceAll("\\.", "/");
  }

  @Override
  public String toParameterValue(SearchTerm term)
  {
    String schemaTable = term.getValue();
    if (Strings.isEmpty(schemaTable))
      return ".";
    // This is the inverse of fromParameterValue: "a/b" becomes "a.b".
    return schemaTable.replaceAll("/", ".");
  }

  @Override
  public boolean isValidTermValue(String termValue) {
    return termParameterValidator.isValidTermValue(termValue);
  }

  public void setTermParameterValidator(ITermParameterValidator termParameterValidator) {
    this.termParameterValidator = termParameterValidator;
  }
}
