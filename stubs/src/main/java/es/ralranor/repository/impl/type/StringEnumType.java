/* Stand-in for the maker's repository library, not part of this program: written from its callers. */
package es.ralranor.repository.impl.type;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * UserType de Hibernate 5 que guarda un valor de tipo enumerado en una columna de texto: se
 * escribe su {@code toString()} (el código del tipo) y se lee con {@link #parse(String)}.
 * Las subclases indican la clase devuelta ({@link #returnedClass()}) y cómo se interpreta el código.
 */
public abstract class StringEnumType implements UserType, ParameterizedType, Serializable {

	private static final long serialVersionUID = 1L;

	private static final int[] SQL_TYPES = { Types.VARCHAR };

	private Properties parameters = new Properties();

	/**
	 * Convierte el código guardado en el valor del tipo.
	 */
	protected abstract Object parse(String value);

	/**
	 * Código que se guarda para el valor.
	 */
	protected String format(Object value) {
		return value.toString();
	}

	@Override
	public int[] sqlTypes() {
		return SQL_TYPES.clone();
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
			throws HibernateException, SQLException {
		String value = rs.getString(names[0]);
		if (rs.wasNull() || value == null) {
			return null;
		}
		// Las columnas CHAR rellenan con blancos.
		value = value.trim();
		if (value.isEmpty()) {
			return null;
		}
		return parse(value);
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws HibernateException, SQLException {
		if (value == null) {
			st.setNull(index, Types.VARCHAR);
		} else {
			st.setString(index, format(value));
		}
	}

	@Override
	public boolean equals(Object x, Object y) throws HibernateException {
		return Objects.equals(x, y);
	}

	@Override
	public int hashCode(Object x) throws HibernateException {
		return Objects.hashCode(x);
	}

	@Override
	public Object deepCopy(Object value) throws HibernateException {
		return value;
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public Serializable disassemble(Object value) throws HibernateException {
		return value == null ? null : format(value);
	}

	@Override
	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return cached == null ? null : parse((String) cached);
	}

	@Override
	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		return original;
	}

	@Override
	public void setParameterValues(Properties parameters) {
		this.parameters = parameters == null ? new Properties() : parameters;
	}

	/**
	 * Parámetros dados al tipo en el mapeo.
	 */
	protected Properties getParameters() {
		return parameters;
	}
}
