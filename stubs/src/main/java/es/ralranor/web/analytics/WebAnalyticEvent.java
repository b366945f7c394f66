/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.analytics;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Un evento de analítica web (p.ej. "se ha visto una ficha") con sus parámetros. Se construye con
 * {@code WebAnalyticEvent.webAnalyticEvent(evento).withParam(p, v).build()}.
 */
public final class WebAnalyticEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Nombre de un evento; lo cumplen los enums de eventos de la aplicación. */
	public interface EventName {
		String name();
	}

	/** Nombre de un parámetro de evento; lo cumplen los enums de parámetros de la aplicación. */
	public interface ParamName {
		String param();
	}

	private final String name;

	private final Map<String, String> params;

	private WebAnalyticEvent(String name, Map<String, String> params) {
		this.name = name;
		this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
	}

	public static Builder webAnalyticEvent(EventName event) {
		return new Builder(event.name());
	}

	/** Nombre del evento, tal como lo da su enum. */
	public String name() {
		return name;
	}

	/** Parámetros del evento, en el orden en que se añadieron. */
	public Map<String, String> params() {
		return params;
	}

	@Override
	public String toString() {
		return name + params;
	}

	public static final class Builder implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String name;

		private final Map<String, String> params = new LinkedHashMap<String, String>();

		private Builder(String name) {
			this.name = name;
		}

		public Builder withParam(ParamName param, String value) {
			params.put(param.param(), value);
			return this;
		}

		public Builder withParams(Map<String, String> values) {
			if (values != null) {
				params.putAll(values);
			}
			return this;
		}

		public WebAnalyticEvent build() {
			return new WebAnalyticEvent(name, params);
		}
	}
}
