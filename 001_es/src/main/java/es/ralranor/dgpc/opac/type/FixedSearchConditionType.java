/*
 * Fixed set of search condition kinds, each carrying a key string, which toString returns, and a
 * readable description.
 */
package es.ralranor.dgpc.opac.type;

public enum FixedSearchConditionType {
	
	ROLE("ROLE","Rol del usuario"),
	IP("IP","Direccion IP"),
	USER("USER","Id del usuario"),
	PORTAL("PORTAL","Portal monográfico activo"),
	REQUEST_AUTHORIZATIONS("REQUEST_AUTHORIZATIONS","Autorizaciones del módulo 'REQUESTS'");

	private String key;
	private String description;
	
	private FixedSearchConditionType(String key, String description){
		this.key =  key;
		this.description = description;
	}
	
	public String getKey() {
		return key;
	}

	public String getDescription() {
		return description;
	}
	
	public String toString() {
		return key;
	}
	
	/**
	 * Linear scan over values() comparing keys. It returns null when no key matches, including
	 * when the key passed in is null.
	 */
	public static FixedSearchConditionType getFixedSearchConditionTypeByKey(String key) {
		for (FixedSearchConditionType fixedSearchConditionType : FixedSearchConditionType.values()) {
			if (fixedSearchConditionType.key.equals(key))
				return fixedSearchConditionType;
		}
		return null;
	}
}
