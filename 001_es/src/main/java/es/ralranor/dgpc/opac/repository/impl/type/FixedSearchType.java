/*
 * Hibernate user type on StringEnumType for the domain FixedSearchType. It reports that class
 * through returnedClass and resolves stored keys with getFixedSearchTypeByKey in parse. Mapping
 * parameters are accepted and dropped, and values are reduced to their toString text for
 * Hibernate's cache.
 */
package es.ralranor.dgpc.opac.repository.impl.type;

import es.ralranor.repository.impl.type.StringEnumType;

import java.io.Serializable;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.usertype.ParameterizedType;

/**
 * Tipo usado para persistir un elemento FixedSearchType
 */
public class FixedSearchType extends StringEnumType implements
		ParameterizedType, Serializable {

	private static final long serialVersionUID = -7902907380712938651L;
	
	/* (non-Javadoc)
	 * @see es.ralranor.repository.impl.type.StringEnumType#parse(java.lang.String)
	 */
	@Override
	protected Object parse(String value) {
		// Fully qualified because this mapping class uses the same simple name. A stored key
		// resolves only if getFixedSearchTypeByKey recognises it.
		return es.ralranor.dgpc.opac.type.FixedSearchType.getFixedSearchTypeByKey(value);
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.hibernate.usertype.UserType#returnedClass()
	 */
	public Class<?> returnedClass() {
		return es.ralranor.dgpc.opac.type.FixedSearchType.class;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.hibernate.usertype.ParameterizedType#setParameterValues(java.util.
	 * Properties)
	 */
	public void setParameterValues(Properties parameters) {
		// nothing
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.hibernate.usertype.UserType#disassemble(java.lang.Object)
	 */
	@Override
	public Serializable disassemble(Object value) throws HibernateException {
		// A null value passes through as null. Any other value is cached as its toString text.
		return (value != null) ? value.toString() : null;
	}

}
