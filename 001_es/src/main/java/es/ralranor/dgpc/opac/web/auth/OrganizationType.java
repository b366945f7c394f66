package es.ralranor.dgpc.opac.web.auth;

/**
 * Tipo de organización a la que pertenecen los usuarios (ajuste opac.web.user.organization.type):
 * archivos o instituciones. Cada tipo da los nombres de las propiedades de descripción y de id de
 * sus objetos (ArchiveDTO o InstitutionDTO) para los desplegables de organización.
 */
public enum OrganizationType {

	/**
	 * These strings are property names read from ArchiveDTO and InstitutionDTO, so renaming a
	 * property there must be mirrored here.
	 */
	Archive("archive", "idArchive"),

	Institution("name", "idinstitution");

	private final String description;

	private final String id;

	OrganizationType(String description, String id) {
		this.description = description;
		this.id = id;
	}

	/**
	 * Propiedad que se muestra de cada organización.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Propiedad que identifica cada organización.
	 */
	public String getId() {
		return id;
	}
}
