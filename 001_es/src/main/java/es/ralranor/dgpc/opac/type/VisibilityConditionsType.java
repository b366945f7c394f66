package es.ralranor.dgpc.opac.type;

/**
 * Two visibility levels; each holds a code and a yes or no description.
 */
public enum VisibilityConditionsType {

    /**
     * Libre
     */
    N50("Libre", "Si"),

    /**
     * Privado
     */
    N01("Privado", "No");

    private String code;
    private String description;

    private VisibilityConditionsType(final String code, final String description) {
	this.code = code;
	this.description = description;
    }

    /**
     * @return String con el código de visibilidad
     * @uml.property name="code"
     */
    public String getCode() {
	return code;
    }

    /**
     * @return String con la descripci&oacute;n de visibilidad
     * @uml.property name="description"
     */
    public String getDescription() {
	return description;
    }

    /**
     * Devuelve el tipo de visibilidad a partir del código indicado
     * 
     * @param code
     *            Código de visibilidad
     * @return Tipo de visibilidad asociada al código especificado
     */
    public static VisibilityConditionsType getVisibilityConditionsTypeByCode(final String code) {

	VisibilityConditionsType visibilityConditionsType;

	for (final VisibilityConditionsType type : VisibilityConditionsType.values()) {

	    if (type.code.equals(code)) {

		visibilityConditionsType = type;
		return visibilityConditionsType;
	    }

	}

	return null;

    }

    /**
     * Devuelve el tipo de visibilidad a partir del nombre indicado
     * 
     * @param name
     *            Nombre de visibilidad
     * @return Tipo de visibilidad asociado al nombre especificado
     */
    public static VisibilityConditionsType getVisibilityConditionsTypeByName(final String name) {

	VisibilityConditionsType visibilityConditionsType;

	for (final VisibilityConditionsType type : VisibilityConditionsType.values()) {

	    if (type.name().equals(name)) {

		visibilityConditionsType = type;
		return visibilityConditionsType;
	    }

	}

	return null;

    }

}
