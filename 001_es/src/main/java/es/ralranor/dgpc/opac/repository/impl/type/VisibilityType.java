/*
 * Hibernate user type on StringEnumType for the commons VisibilityType, reporting that class in
 * returnedClass and rebuilding values from stored text with its static parse.
 */
package es.ralranor.dgpc.opac.repository.impl.type;

import es.ralranor.repository.impl.type.StringEnumType;

import java.io.Serializable;

/**
 * Tipo usado para persistir un elemento VisibilityType
 */
public class VisibilityType extends StringEnumType implements
		Serializable {

	
	private static final long serialVersionUID = 4350032134285286679L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.hibernate.usertype.UserType#returnedClass()
	 */
	public Class<?> returnedClass() {
		return org.elbetor.commons.domain.VisibilityType.class;
	}

	
	/* (non-Javadoc)
	 * @see es.ralranor.repository.impl.type.StringEnumType#parse(java.lang.String)
	 */
	@Override
	protected Object parse(String value) {
		// The domain type's parse decides the result for text it does not recognise, including
		// null.
		return org.elbetor.commons.domain.VisibilityType.parse(value);
	}

}
