/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.converters;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Conversión entre JSON y objetos con Jackson. Las propiedades JSON que la clase destino no tiene
 * se ignoran. Los errores se lanzan como {@link JsonConverterException}.
 */
public final class JsonConverter {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private JsonConverter() {
	}

	public static String toJson(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new JsonConverterException("Cannot convert to JSON: " + value, e);
		}
	}

	public static <T> T fromJson(String json, Class<T> type) {
		return read(json, MAPPER.getTypeFactory().constructType(type));
	}

	public static <T> T fromJson(String json, TypeReference<T> type) {
		return read(json, MAPPER.getTypeFactory().constructType(type));
	}

	public static <T> List<T> listFromJson(String json, Class<T> elementType) {
		return read(json, MAPPER.getTypeFactory().constructCollectionType(List.class, elementType));
	}

	public static <K, V> Map<K, V> mapFromJson(String json, Class<K> keyType, Class<V> valueType) {
		return read(json, MAPPER.getTypeFactory().constructMapType(Map.class, keyType, valueType));
	}

	private static <T> T read(String json, JavaType type) {
		if (json == null) {
			return null;
		}
		try {
			return MAPPER.readValue(json, type);
		} catch (IOException e) {
			throw new JsonConverterException("Cannot convert JSON to " + type + ": " + json, e);
		}
	}
}
