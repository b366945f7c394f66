package es.ralranor.dgpc.desar.type;

/**
 * Subtypes of the authority forms, each identified by its code:
 * <ul>
 * <li>Place</li>
 * <li>Descriptor</li>
 * <li>Person</li>
 * <li>Institution</li>
 * <li>Meeting</li>
 * </ul>
 */
public enum FormSubtype {
  AUTHORITY_PLACE("P"),
  AUTHORITY_DESCRIPTOR("D"),
  AUTHORITY_PERSON("PN"),
  AUTHORITY_INSTITUTION("I"),
  AUTHORITY_MEETING("M");

  private String code;

  FormSubtype(String code) {
    this.code = code;
  }

  public String getCode() {
    return code;
  }

  /**
   * Linear lookup by exact, case-sensitive code; returns null for null or unknown codes rather
   * than throwing. "PN" and "P" are distinct, so no prefix match.
   */
  public static FormSubtype getFormSubtypeByCode(String code) {
    for (FormSubtype formSubtype: values()) {
      if (formSubtype.code.equals(code)) {
        return formSubtype;
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return this.code;
  }
}
