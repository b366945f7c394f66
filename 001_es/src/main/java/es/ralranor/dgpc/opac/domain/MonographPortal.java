/*
 * Describes a portal by title and short description, carries a configuration value and links to
 * one fixed search. Its id comes from the inherited base entity.
 */
package es.ralranor.dgpc.opac.domain;

import es.ralranor.dgpc.opac.type.MonographPortalConfiguration;
import es.ralranor.domain.AbstractBaseEntity;
import es.ralranor.domain.IEntity;

import java.io.Serializable;

public class MonographPortal extends AbstractBaseEntity implements Serializable, IEntity {

	private String title;

	private String shortDesc;

	private MonographPortalConfiguration configuration;
	/**
	 * Stored as given, so later changes to that search object show through this portal.
	 */
	private FixedSearch fixedSearch;


	private static final long serialVersionUID = 9088801361526540792L;

	public String getTitle() {
		return title;
	}

	public void setTitle(String fixedTitle) {
		this.title = fixedTitle;
	}


	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public MonographPortalConfiguration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(MonographPortalConfiguration configuration) {
		this.configuration = configuration;
	}

	public FixedSearch getFixedSearch() {
		return fixedSearch;
	}

	public void setFixedSearch(FixedSearch fixedSearch) {
		this.fixedSearch = fixedSearch;
	}

	@Override
	public String toString() {
		// Prints neither the id nor the linked fixed search, so two portals with the same text and
		// configuration print alike.
		StringBuilder builder = new StringBuilder();
		builder.append("MonographPortal [title=");
		builder.append(title);
		builder.append(", shortDesc=");
		builder.append(shortDesc);
		builder.append(", configuration=");
		builder.append(configuration);
		builder.append("]");
		return builder.toString();
	}



}
