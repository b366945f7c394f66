/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils;

import java.text.MessageFormat;

/**
 * Excepción cuyo mensaje se identifica por una clave de recursos (o un patrón de MessageFormat) y
 * unos parámetros, para mostrarlo traducido al usuario.
 */
public class ResourceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String resourceKey;

	private final Object[] parameters;

	public ResourceException(String resourceKey, Object... parameters) {
		super(resourceKey);
		this.resourceKey = resourceKey;
		this.parameters = parameters == null ? new Object[0] : parameters;
	}

	public ResourceException(String resourceKey, Throwable cause, Object... parameters) {
		super(resourceKey, cause);
		this.resourceKey = resourceKey;
		this.parameters = parameters == null ? new Object[0] : parameters;
	}

	public String getResourceKey() {
		return resourceKey;
	}

	public Object[] getParameters() {
		return parameters.clone();
	}

	/**
	 * La clave con los parámetros aplicados como patrón de MessageFormat.
	 */
	@Override
	public String getMessage() {
		if (resourceKey == null || parameters.length == 0) {
			return resourceKey;
		}
		try {
			return MessageFormat.format(resourceKey, parameters);
		} catch (IllegalArgumentException e) {
			return resourceKey;
		}
	}
}
