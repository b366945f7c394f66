package org.elbetor.authorities.service.impl.settings;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaPropertyScope;

/**
 * Settings of the authorities module.
 */
public final class AuthoritiesSettingProperty {

	/**
	 * Clicking an authority in a description opens its ISAAR view instead of searching the
	 * descriptions that carry it. Off unless configured.
	 */
	public static final NubaProperty<Boolean> AUTHORITIES_SHOW_ISAARVIEW_ONCLICK = new NubaProperty.Builder<Boolean>(
			"authorities.showISAARViewOnClick").defaultValue(Boolean.FALSE).scope(NubaPropertyScope.CLUSTER).build();

	/**
	 * This class only holds setting constants, and the private constructor prevents instances.
	 */
	private AuthoritiesSettingProperty() {
	}
}
