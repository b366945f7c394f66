/*
 * Declares the setting key opac.service.topLevel, typed as TopLevel with ARCHIVE as its default,
 * plus the enum of allowed values.
 */
package es.ralranor.dgpc.opac.service.impl;

import org.elbetor.core.settings.NubaProperty;

public class OpacServiceProperty {

	public static final NubaProperty<TopLevel> OPAC_SENGINE_TOP_LEVEL = 
			new NubaProperty.Builder("opac.service.topLevel")
		.defaultValue(TopLevel.ARCHIVE)
		.build();
	public enum TopLevel {
		ARCHIVE, TOP_ITEM, TOP_SECOND_ITEM;
	}

}
