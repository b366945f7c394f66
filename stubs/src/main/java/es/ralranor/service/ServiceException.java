/* Stand-in for the maker's service library, not part of this program: written from its callers. */
package es.ralranor.service;

import java.util.Arrays;

/**
 * Error de la capa de servicio que la interfaz muestra al usuario: lleva la clave del mensaje
 * (resourceKey) y los parámetros con los que se rellena.
 */
public class ServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String resourceKey;

	private final Object[] parameters;

	public ServiceException(String resourceKey, Object... parameters) {
		super(resourceKey);
		this.resourceKey = resourceKey;
		this.parameters = parameters == null ? new Object[0] : parameters;
	}

	public ServiceException(String resourceKey, Throwable cause, Object... parameters) {
		super(resourceKey, cause);
		this.resourceKey = resourceKey;
		this.parameters = parameters == null ? new Object[0] : parameters;
	}

	/**
	 * @return clave del mensaje en los recursos de la aplicación
	 */
	public String getResourceKey() {
		return resourceKey;
	}

	/**
	 * @return parámetros del mensaje, en el orden de sus marcadores ({0}, {1}...)
	 */
	public Object[] getParameters() {
		return parameters.clone();
	}

	@Override
	public String toString() {
		return getClass().getName() + ": " + resourceKey + " " + Arrays.toString(parameters);
	}
}
