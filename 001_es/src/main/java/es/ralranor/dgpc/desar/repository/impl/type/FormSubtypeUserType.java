/*
 * Binds StringEnumType to FormSubtype: FormSubtype is reported as the returned class, and string
 * codes are parsed through its code lookup.
 */
package es.ralranor.dgpc.desar.repository.impl.type;

import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.repository.impl.type.StringEnumType;

public class FormSubtypeUserType extends StringEnumType {
  public Class<?> returnedClass() {
    return FormSubtype.class;
  }

  protected Object parse(String code) {
    return FormSubtype.getFormSubtypeByCode(code);
  }
}
