/*
 * Same binding as for FormSubtype, applied to FormType: FormType is reported as the returned
 * class, and string codes are resolved by its code lookup.
 */
package es.ralranor.dgpc.desar.repository.impl.type;

import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.repository.impl.type.StringEnumType;

public class FormTypeUserType extends StringEnumType {
  public Class<?> returnedClass() {
    return FormType.class;
  }

  protected Object parse(String code) {
    return FormType.getFormTypeByCode(code);
  }
}
