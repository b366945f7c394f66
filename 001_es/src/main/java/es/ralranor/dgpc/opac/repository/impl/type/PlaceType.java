/*
 * Hibernate user type on StringEnumType for the domain PlaceType, naming that class in
 * returnedClass and converting stored text back with its static parse.
 */
package es.ralranor.dgpc.opac.repository.impl.type;

import es.ralranor.repository.impl.type.StringEnumType;

import java.io.Serializable;

/**
 * Tipo usado para persistir un elemento PlaceType
 */
public class PlaceType extends StringEnumType implements Serializable {


	private static final long serialVersionUID = 5154714642062085779L;


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.hibernate.usertype.UserType#returnedClass()
	 */
	public Class<?> returnedClass() {
		return es.ralranor.dgpc.opac.type.PlaceType.class;
	}

	/* (non-Javadoc)
	 * @see es.ralranor.repository.impl.type.StringEnumType#parse(java.lang.String)
	 */
	@Override
	protected Object parse(String value) {
		// Goes through the domain type's parse, not a by-key lookup. That method decides how
		// unknown or null text is handled.
		return es.ralranor.dgpc.opac.type.PlaceType.parse(value);
	}

	
}
