/*
 * Declares lookups over custom search field definitions: the whole list, one by id, all ids, and
 * selection by attribute class.
 */
package es.ralranor.dgpc.opac.service;

import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;

import java.util.List;

public interface CustomSearchFieldDefinitionsQueryService {
    List<CustomSearchFieldDefinition> getDefinitions();
    
    CustomSearchFieldDefinition findById(String id);
    
    <T extends CustomSearchFieldDefinition.Attribute> T findFieldAttribute(String customSearchFieldId, Class<T> attributeClass);
    
    /**
     * Matches on the attribute's class, not on attribute values.
     */
    List<CustomSearchFieldDefinition> findFieldsByAttribute(Class<? extends CustomSearchFieldDefinition.Attribute> attributeClass);
    
    List<String> getFieldsIds();
}
