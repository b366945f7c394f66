/*
 * Contract for MARC search field lookups: the listed field names, their MARC tags, number length
 * and padding, label resource keys, and the reverse lookup from tags to a field name.
 */
package es.ralranor.dgpc.opac.web.search;

import java.util.List;

public interface MarcSearchFieldsConfiguration {

	List<String> getMarcSearchFieldList();

	String getMarcTags(String fieldName);

	int getLength(String fieldName);

	char getPaddingChar(String fieldName);
	
	String getLabelProperty(String fieldName);

	String getLabelPropertyFromMarcTags(String marcTags);

	String getFieldName(String marcTags);

}
