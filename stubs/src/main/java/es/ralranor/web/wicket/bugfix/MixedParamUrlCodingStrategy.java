/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.bugfix;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.wicket.Page;
import org.apache.wicket.util.string.AppendingStringBuffer;

/**
 * {@link org.apache.wicket.request.target.coding.MixedParamUrlCodingStrategy} de Wicket 1.4 con un
 * fallo corregido: al escribir la URL, de un parámetro con varios valores (String[]) que va en la
 * query string sólo ponía el primero, y al volver a la página se perdían los demás (p.ej. varios
 * términos de búsqueda con el mismo nombre). Aquí se escriben todos: {@code ?t=a&t=b}.
 * Los parámetros declarados van en el path, como en la original.
 */
public class MixedParamUrlCodingStrategy extends org.apache.wicket.request.target.coding.MixedParamUrlCodingStrategy {

	private final String[] parameterNames;

	public <C extends Page> MixedParamUrlCodingStrategy(String mountPath, Class<C> bookmarkablePageClass,
			String[] parameterNames) {
		super(mountPath, bookmarkablePageClass, parameterNames);
		this.parameterNames = parameterNames == null ? new String[0] : parameterNames.clone();
	}

	@Override
	protected void appendParameters(AppendingStringBuffer url, Map<String, ?> parameters) {
		if (!url.endsWith("/")) {
			url.append("/");
		}
		Set<String> queryNames = new LinkedHashSet<String>(parameters.keySet());

		// Los del path van en orden hasta el último presente; los que faltan en medio van vacíos.
		int lastSetParameter = -1;
		for (int i = 0; i < parameterNames.length; i++) {
			if (parameters.containsKey(parameterNames[i])) {
				lastSetParameter = i;
			}
		}
		for (int i = 0; i <= lastSetParameter; i++) {
			String name = parameterNames[i];
			Object value = parameters.get(name);
			String text = firstValue(value);
			if (!url.endsWith("/")) {
				url.append("/");
			}
			url.append(urlEncodePathComponent(text == null ? "" : text));
			queryNames.remove(name);
		}

		boolean first = true;
		for (String name : queryNames) {
			Object value = parameters.get(name);
			String[] values = value instanceof String[] ? (String[]) value : new String[] { value == null ? "" : value.toString() };
			for (String v : values) {
				url.append(first ? '?' : '&');
				url.append(urlEncodeQueryComponent(name)).append("=").append(urlEncodeQueryComponent(v));
				first = false;
			}
		}
	}

	private static String firstValue(Object value) {
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			return values.length == 0 ? null : values[0];
		}
		return value == null ? null : value.toString();
	}
}
