/*
 * Fixed set of search types, each carrying a key string, which toString returns, and a readable
 * description.
 */
package es.ralranor.dgpc.opac.type;

public enum FixedSearchType {
	
	SEARCH_ENGINE("SEARCH_ENGINE","Search Engine Type"),
	ITEM_SERVICE("ITEM_SERVICE","Item Service Type"),
	FORM_SERVICE("FORM_SERVICE","Form Service Type"),
	DESCRIPTION_LEVEL_SERVICE("DESCRIPTION_LEVEL_SERVICE","Description Level Service Type"),
	ARCHIVE_SERVICE("ARCHIVE_SERVICE","Archive Service Type"),
	ITEMREQUEST_SERVICE("ITEMREQUEST_SERVICE","ItemRequest Service Type");

	private String key;
	private String description;
	
	private FixedSearchType(String key, String description){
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
	public static FixedSearchType getFixedSearchTypeByKey(String key) {
		for (FixedSearchType fixedSearchType : FixedSearchType.values()) {
			if (fixedSearchType.key.equals(key))
				return fixedSearchType;
		}
		return null;
	}
}
