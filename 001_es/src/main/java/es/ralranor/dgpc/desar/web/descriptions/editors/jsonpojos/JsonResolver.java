package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

import es.ralranor.utils.converters.JsonConverter;

	/**
	 * 
	 * Esta clase es la que se encarga de convertir un json en un pojo
	 *
	 * @param <T>
	 */
	public class JsonResolver<T>{

			  /**
			   * getPOJO
			   * @param rawValues raw instance whose text is deserialized, may be null
			   * @param clz defines the type of java class to return
			   * @return deserialized object, or null if rawValues is null
			   */

	public T getPOJO(Object rawValues, Class<T> clz){
		
		if (rawValues == null)
			return null;
		// Parses the text from toString(), so rawValues must render as the JSON itself.
		return JsonConverter.fromJson(rawValues.toString(), clz);
	}

	
}
