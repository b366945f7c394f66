/*
 * Answers lookups over a list of custom search field definitions fixed at construction: find a
 * definition by id, read one attribute of a field, find the fields carrying an attribute class,
 * and list all ids. Each lookup scans the list in order, so when ids repeat the first match wins.
 * Instances come from the constructor or from the of and from factories.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.service.CustomSearchFieldDefinitionsQueryService;
import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.utils.Args;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * It is the default implementation of {@link CustomSearchFieldDefinitionsQueryService}.
 * </p>
 *
 */
class CustomSearchFieldDefinitionsQueryServiceImpl 
	implements CustomSearchFieldDefinitionsQueryService 
{
	private final List<CustomSearchFieldDefinition> customSearchFieldDefinitions;

	CustomSearchFieldDefinitionsQueryServiceImpl( final List<CustomSearchFieldDefinition> customSearchFieldDefinitions )
	{
		this.customSearchFieldDefinitions = Args.requireNonNull( customSearchFieldDefinitions );
	}
	
	static CustomSearchFieldDefinitionsQueryService of( final List<CustomSearchFieldDefinition> customSearchFieldDefinitions )
	{
		return new CustomSearchFieldDefinitionsQueryServiceImpl(customSearchFieldDefinitions);
	}
	
	static CustomSearchFieldDefinitionsQueryService from( CustomSearchFieldDefinition...customSearchFieldDefinitions )
	{
		// Arrays.asList gives a fixed-size list backed by the array, so adding to or removing from
		// the list that getDefinitions returns throws UnsupportedOperationException.
		return new CustomSearchFieldDefinitionsQueryServiceImpl( Arrays.asList(customSearchFieldDefinitions) );
	}

	@Override
	public List<CustomSearchFieldDefinition> getDefinitions()
	{
		// Returns the held list itself rather than a new one.
		return customSearchFieldDefinitions;
	}

	@Override
	public CustomSearchFieldDefinition findById( final String fieldId )
	{
		Args.requireNonNull(fieldId,"id");
		for ( CustomSearchFieldDefinition customSearchField : customSearchFieldDefinitions ) 
		{
			if( fieldId.equals( customSearchField.getId() ) )
			{
				return customSearchField;
			}
		}
		// No definition has this id; callers get null rather than an exception.
		return null;
	}

	@Override
	public <T extends CustomSearchFieldDefinition.Attribute> T findFieldAttribute( final String fieldId, final Class<T> attributeClazz )
	{
		T attribute = null;
		Args.requireNonNull(fieldId,"fieldId");
		Args.requireNonNull(attributeClazz,"attributeClazz");
		
		CustomSearchFieldDefinition customSearchField = findById(fieldId);
		// An unknown id gives a null attribute, the same as a known field that lacks the
		// attribute.
		if( customSearchField != null )
			attribute = customSearchField.findAttribute(attributeClazz);
		return attribute;
	}

	@Override
	public List<CustomSearchFieldDefinition> findFieldsByAttribute(final Class<? extends CustomSearchFieldDefinition.Attribute> attributeClazz) 
	{
	    Args.requireNonNull(attributeClazz, "attributeClazz");
        List<CustomSearchFieldDefinition> fieldDefinitions = new ArrayList<CustomSearchFieldDefinition>();
        for ( CustomSearchFieldDefinition customSearchField : customSearchFieldDefinitions ) 
        {
            // A field counts when findAttribute returns a non-null value for the requested class.
            CustomSearchFieldDefinition.Attribute attribute = customSearchField.findAttribute(attributeClazz);
            if( null != attribute )
            {
                fieldDefinitions.add( customSearchField );
            }
        }
        return fieldDefinitions;
	}

	@Override
	public List<String> getFieldsIds()
	{
		// Presized to the definition count; ids keep list order, including any duplicates.
		List<String> listOfIdentifiers = new ArrayList<String>(customSearchFieldDefinitions.size());
		for ( CustomSearchFieldDefinition customSearchField : customSearchFieldDefinitions ) 
		{
			listOfIdentifiers.add(customSearchField.getId());
		}
		return listOfIdentifiers;
	}
	
}
