package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;

/**
 * Portal monográfico: título, descripción corta (el código con el que se llega al portal), su
 * configuración de búsqueda y la búsqueda fija que lo delimita. El id va en idEntity.
 */
public class MonographPortalDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 1L;

	private String title;

	private String shortDesc;

	private MonographPortalConfigurationDTO configuration;

	private FixedSearchDTO fixedSearch;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public MonographPortalConfigurationDTO getConfiguration() {
		return configuration;
	}

	public void setConfiguration(MonographPortalConfigurationDTO configuration) {
		this.configuration = configuration;
	}

	public FixedSearchDTO getFixedSearch() {
		return fixedSearch;
	}

	public void setFixedSearch(FixedSearchDTO fixedSearch) {
		this.fixedSearch = fixedSearch;
	}

	@Override
	public String toString() {
		// Prints only the id, title and short code; the configuration and fixed search are left
		// out.
		return "MonographPortalDTO[idEntity=" + idEntity + ", title=" + title + ", shortDesc=" + shortDesc + "]";
	}
}
