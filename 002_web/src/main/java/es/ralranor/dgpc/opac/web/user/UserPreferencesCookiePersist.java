/*
 * Keeps each preference in a cookie named after the preference, holding the Base64 form of the
 * string's bytes in the platform default charset, and decodes it again on load.
 */
package es.ralranor.dgpc.opac.web.user;

import es.ralranor.dgpc.opac.web.utilities.Cookies;

import java.util.Base64;
import java.util.Optional;

import org.elbetor.commons.user.preferences.service.IUserPreferencesPersist;

/**
 * Persistencia de preferencias de usuario en cookies
 *
 */
public class UserPreferencesCookiePersist implements IUserPreferencesPersist {

	private final Cookies cookiePersist = new Cookies();
	private final Base64.Decoder decoder = Base64.getDecoder();
	private final Base64.Encoder encoder = Base64.getEncoder();

	@Override
	public String loadPref(final String preference, final String defaultValue) {
		try {
			// A missing cookie gives null and so the default. Example: saving "grid" writes
			// "Z3JpZA==", which loads back as "grid".
			return Optional.ofNullable(cookiePersist.get(preference, null))
					.map(decoder::decode).map(String::new)
					.orElse(defaultValue);
		}catch (IllegalArgumentException ilae) {
			// El valor de la cookie no está codificado en Base64: se devuelve tal cual.
			return cookiePersist.get(preference, defaultValue);
		}
	}

	@Override
	public void savePref(final String preference, final String value) {
		// A null value is passed to Cookies.save as null rather than encoded.
		cookiePersist.save(preference,
				Optional.ofNullable(value)
				.map(String::getBytes)
				.map(encoder::encodeToString).orElse(null));
	}
	
	/**
	 * Erases the cookie for this key.
	 */
	public void deletePref(final String preference) {
		cookiePersist.erase(preference);
	}

}
