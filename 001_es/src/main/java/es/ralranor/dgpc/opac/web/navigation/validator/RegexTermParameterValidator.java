/*
 * Validates term values against a compiled regex that must match the whole value, and rejects null
 * before matching. The pattern is exposed so that converters can reuse it to extract groups.
 */
package es.ralranor.dgpc.opac.web.navigation.validator;

import es.ralranor.dgpc.opac.web.navigation.ITermParameterValidator;

import java.util.regex.Pattern;

public class RegexTermParameterValidator implements ITermParameterValidator {
  private final Pattern pattern;

  public RegexTermParameterValidator(String regex) {
    pattern = Pattern.compile(regex);
  }

  @Override
  public boolean isValidTermValue(String termValue) {
    return null != termValue && pattern.matcher(termValue).matches();
  }

  public Pattern getPattern() {
    return pattern;
  }
}
