/*
 * Holds the display settings of one portal logo: a fixed, required alignment plus a markup id and
 * alt text. The with-methods change this object and return it, so settings can be chained after
 * the constructor.
 */
package es.ralranor.dgpc.opac.web.components;

import java.io.Serializable;
import java.util.Objects;

public class MonographPortalLogoUI implements Serializable {

	public static enum Alignment {
		LEFT, RIGHT
	}

	private final Alignment alignment;
	private String logoMarkupId;
	private String logoAlt;

	public MonographPortalLogoUI(Alignment alignment) {
		// A null alignment fails at once with a NullPointerException, since the panel relies on it
		// to pick configuration properties.
		Objects.requireNonNull(alignment, "alignment");
		this.alignment = alignment;
	}

	public MonographPortalLogoUI withAlt(String logoAlt) {
		this.logoAlt = logoAlt;
		return this;
	}

	public MonographPortalLogoUI withMarkupId(String logoMarkupId) {
		this.logoMarkupId = logoMarkupId;
		return this;
	}

	public Alignment alignment() {
		return alignment;
	}

	public String markupId() {
		return logoMarkupId;
	}

	public String alt() {
		return logoAlt;
	}

}
