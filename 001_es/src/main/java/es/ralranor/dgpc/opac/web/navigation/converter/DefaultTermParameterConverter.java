/*
 * Passes search terms to and from a page parameter without changing their text: the incoming
 * parameter value is returned as is, and the term's value is written out unchanged. Validation is
 * handed to a replaceable validator, which accepts every value until the setter swaps it.
 */
package es.ralranor.dgpc.opac.web.navigation.converter;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.navigation.ITermParameterConverter;
import es.ralranor.dgpc.opac.web.navigation.ITermParameterValidator;
import es.ralranor.dgpc.opac.web.navigation.validator.AllwaysValidTermParameterValidator;

public class DefaultTermParameterConverter implements ITermParameterConverter
{
   private final String pageParameterName;
   /**
    * The default validator returns true for any value, so nothing is rejected unless another
    * validator is set.
    */
   private ITermParameterValidator termParameterValidator = new AllwaysValidTermParameterValidator();

   public DefaultTermParameterConverter(String pageParameterName)
   {
      this.pageParameterName = pageParameterName;
   }

   @Override
   public String fromParameterValue(String value)
   {
     return value;
   }

   @Override
   public String toParameterValue(SearchTerm term)
   {
      return term.getValue();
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

  public void setTermParameterValidator(ITermParameterValidator termParameterValidator) {
    this.termParameterValidator = termParameterValidator;
  }
}
