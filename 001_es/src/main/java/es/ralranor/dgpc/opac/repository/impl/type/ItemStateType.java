/*
 * Hibernate user type on StringEnumType for the commons ItemStateType. returnedClass names that
 * class and parse resolves stored keys with getItemStateTypeByKey. It takes no mapping parameters
 * and leaves disassemble to the base type.
 */
package es.ralranor.dgpc.opac.repository.impl.type;

import es.ralranor.repository.impl.type.StringEnumType;

import java.io.Serializable;

/**
 * Tipo usado para persistir un elemento ItemStateType
 */
public class ItemStateType extends StringEnumType implements
		Serializable {

	
	private static final long serialVersionUID = 3958704702239684591L;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.hibernate.usertype.UserType#returnedClass()
	 */
	public Class<?> returnedClass() {
		// Fully qualified because this class has the same simple name.
		return org.elbetor.commons.domain.ItemStateType.class;
	}



	/* (non-Javadoc)
	 * @see es.ralranor.repository.impl.type.StringEnumType#parse(java.lang.String)
	 */
	@Override
	protected Object parse(String value) {
		return org.elbetor.commons.domain.ItemStateType.getItemStateTypeByKey(value);
	}


}
