/*
 * Hibernate user type built on StringEnumType for the domain FixedSearchConditionType.
 * returnedClass names that domain class, and parse turns a stored key back into a value through
 * the type's key lookup. It also implements ParameterizedType but ignores any mapping parameters,
 * and it reduces values to their toString text for Hibernate's cache.
 */
package es.ralranor.dgpc.opac.repository.impl.type;

import es.ralranor.repository.impl.type.StringEnumType;

import java.io.Serializable;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.usertype.ParameterizedType;

/**
 * Tipo usado para persistir un elemento FixedSearchConditionType
 */
public class FixedSearchConditionType extends StringEnumType
		implements ParameterizedType, Serializable {

	private static final long serialVersionUID = -7540746499653883416L;

	/* (non-Javadoc)
	 * @see es.ralranor.repository.impl.type.StringEnumType#parse(java.lang.String)
	 */
	@Override
	protected Object parse(String value) {
		// The domain enum shares this class's simple name, so it is fully qualified here and in
		// returnedClass. What an unknown key returns is decided by
		// getFixedSearchConditionTypeByKey.
		return es.ralranor.dgpc.opac.type.FixedSearchConditionType.getFixedSearchConditionTypeByKey(value);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.hibernate.usertype.UserType#returnedClass()
	 */
	public Class<?> returnedClass() {
		return es.ralranor.dgpc.opac.type.FixedSearchConditionType.class;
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
		// Hibernate keeps this result as the cached form, and a null value stays null instead of
		// becoming text.
		return (value != null) ? value.toString() : null;
	}

}
