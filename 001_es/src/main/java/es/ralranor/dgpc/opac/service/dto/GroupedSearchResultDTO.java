package es.ralranor.dgpc.opac.service.dto;

/**
 * Resultado de búsqueda agrupado: el resultado más la descripción del grupo (p. ej. el término de
 * autoridad) bajo el que se lista en los informes agrupados.
 */
public class GroupedSearchResultDTO extends SearchResultDTO {

	private static final long serialVersionUID = 1L;

	private String groupBy;

	public GroupedSearchResultDTO(SearchResultDTO searchResult) {
		// Built from an existing result through the superclass constructor. groupBy stays null
		// until set.
		super(searchResult);
	}

	public String getGroupBy() {
		return groupBy;
	}

	public void setGroupBy(String groupBy) {
		this.groupBy = groupBy;
	}
}
