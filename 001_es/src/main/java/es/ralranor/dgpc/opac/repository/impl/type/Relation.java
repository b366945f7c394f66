/*
 * Hibernate user type on StringEnumType for the domain Relation, naming that class in
 * returnedClass and converting stored text back with its static parse.
 */
package es.ralranor.dgpc.opac.repository.impl.type;

import es.ralranor.repository.impl.type.StringEnumType;

import java.io.Serializable;

/**
 * Tipo usado para persistir un elemento Relation
 */
public class Relation extends StringEnumType implements Serializable {


	private static final long serialVersionUID = 6460974075648093898L;


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.hibernate.usertype.UserType#returnedClass()
	 */
	public Class<?> returnedClass() {
		return es.ralranor.dgpc.opac.type.Relation.class;
	}

	/* (non-Javadoc)
	 * @see es.ralranor.repository.impl.type.StringEnumType#parse(java.lang.String)
	 */
	@Override
	protected Object parse(String value) {
		// Fully qualified because both classes are named Relation. Unknown or null text is handled
		// by the domain parse.
		return es.ralranor.dgpc.opac.type.Relation.parse(value);
	}

	
}
