/*
 * A validator that returns true for any term value, null and empty included.
 */
package es.ralranor.dgpc.opac.web.navigation.validator;

import es.ralranor.dgpc.opac.web.navigation.ITermParameterValidator;

public class AllwaysValidTermParameterValidator implements ITermParameterValidator {
  @Override
  public boolean isValidTermValue(String termValue) {
    return true;
  }
}
