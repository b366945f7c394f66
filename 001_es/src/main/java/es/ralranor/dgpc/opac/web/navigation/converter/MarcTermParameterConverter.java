/*
 * Converts MARC search terms between a readable page parameter of the form fieldName:value and an
 * internal form marcTag:value. The injected field configuration translates names to tags on the
 * way in and tags to names on the way out. Parsing and validation share one regex, so any value
 * that isValidTermValue accepts can also be split by fromParameterValue. Unknown field names or
 * tags raise IllegalArgumentException.
 */
package es.ralranor.dgpc.opac.web.navigation.converter;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.navigation.ITermParameterConverter;
import es.ralranor.dgpc.opac.web.navigation.validator.RegexTermParameterValidator;
import es.ralranor.dgpc.opac.web.search.MarcSearchFieldsConfiguration;

import java.util.regex.Matcher;

import es.ralranor.utils.Args;
import org.springframework.beans.factory.annotation.Autowired;

public class MarcTermParameterConverter implements ITermParameterConverter
{
  @Autowired private MarcSearchFieldsConfiguration  marcSearchFieldProperties;

  /**
   * Group 1 is an alphanumeric field name and group 2 is everything after the first colon, which
   * may be empty or hold further colons.
   */
  private final RegexTermParameterValidator  termParameterValidator = new RegexTermParameterValidator("([a-zA-Z0-9]+):(.*)");
  private final String               pageParameterName;

  public MarcTermParameterConverter(String pageParameterName)
  {
    this.pageParameterName = (String) Args.requireNotEmpty(pageParameterName, "pageParameterName");
  }

  @Override
  public String fromParameterValue(String value)
  {
    // Example: "title:foo:bar" gives field "title" and value "foo:bar", and the result is the
    // configured tag for "title" followed by ":foo:bar".
    Matcher matcher = termParameterValidator.getPattern().matcher(value);
    if (!matcher.matches())
      throw new IllegalArgumentException("MarcTermParameter: " + value + " not matches " + termParameterValidator.getPattern().toString());
    String fieldName = matcher.group(1);
    String marcTag = marcSearchFieldProperties.getMarcTags(fieldName);
    if (null == marcTag)
      throw new IllegalArgumentException("Unknown MarcTermParameter: " + value);
    return marcTag + ":" + matcher.group(2);
  }

  @Override
  public String toParameterValue(SearchTerm term)
  {
    // A term that is not a MarcSearchTerm fails here with ClassCastException.
    MarcSearchTerm marcSearchTerm = (MarcSearchTerm) term;
    String fieldName = marcSearchFieldProperties.getFieldName(marcSearchTerm.getTag());
    if (null == fieldName)
      throw new IllegalArgumentException("Unknown MarcSearchTerm: " + term);
    return fieldName + ":" + marcSearchTerm.getValue();
  }

  @Override
  public String getParamName()
  {
    return pageParameterName;
  }

  @Override
  public boolean isValidTermValue(String termValue) {
    return termParameterValidator.isValidTermValue(termValue);
  }
}
