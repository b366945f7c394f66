package es.ralranor.dgpc.desar.type;

/**
 * Types of forms, each identified by its code:
 * <ul>
 * <li>Description</li>
 * <li>Authority</li>
 * </ul>
 */
public enum FormType {
  DESCRIPTION("D"),
  AUTHORITY("A");

  private String code;

  FormType(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  /**
   * Exact, case-sensitive match over both constants; null or unmatched input yields null. Codes
   * overlap FormSubtype's "D", so the enum decides meaning.
   */
  public static FormType getFormTypeByCode(String code) {
    for (FormType formType: values()) {
      if (formType.code.equals(code)) {
        return formType;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return this.code;
  }
}
