/*
 * Hibernate UserType that stores a marc4j Record in a single LONGVARCHAR column as MARCXML,
 * converting with MarcConverter in both directions. Reads parse the column text and writes
 * serialize the record. Snapshots, second-level cache entries and merges go through the same XML
 * form, so each holds its own Record. Equality and hashing compare the serialized XML, so two
 * distinct Record objects with identical content count as equal.
 */
package es.ralranor.dgpc.opac.repository.impl.type;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Objects;

import org.hibernate.HibernateException;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;
import org.marc4j.marc.Record;
import org.marc4j.xml.utils.MarcConverter;

/**
 * Tipo usado para persistir el registro MARC de un ítem: una columna de texto con el registro en
 * MARCXML. The record is mutable (editors change it in place), so the snapshot is a copy and two
 * records are equal when they write the same MARCXML.
 */
public class MarcRecordType implements UserType, Serializable {

	private static final long serialVersionUID = 1L;

	private static final int[] SQL_TYPES = { Types.LONGVARCHAR };

	@Override
	public int[] sqlTypes() {
		// The array is cloned so no caller can alter the shared constant.
		return SQL_TYPES.clone();
	}

	@Override
	public Class<?> returnedClass() {
		return Record.class;
	}

	@Override
	public boolean equals(Object x, Object y) throws HibernateException {
		if (x == y) {
			return true;
		}
		if (x == null || y == null) {
			return false;
		}
		// Both records are serialized on every comparison, so the cost grows with record size.
		return toXml(x).equals(toXml(y));
	}

	@Override
	public int hashCode(Object x) throws HibernateException {
		return x == null ? 0 : toXml(x).hashCode();
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
			throws HibernateException, SQLException {
		// A null or blank column reads as a null record, as decided in fromXml.
		return fromXml(rs.getString(names[0]));
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
			throws HibernateException, SQLException {
		if (value == null) {
			st.setNull(index, Types.LONGVARCHAR);
		} else {
			st.setString(index, toXml(value));
		}
	}

	@Override
	public Object deepCopy(Object value) throws HibernateException {
		// The XML round trip yields a Record that shares nothing with the entity's one, so
		// in-place edits to the entity's record differ from this snapshot.
		return value == null ? null : fromXml(toXml(value));
	}

	@Override
	public boolean isMutable() {
		return true;
	}

	@Override
	public Serializable disassemble(Object value) throws HibernateException {
		// The cache keeps the MARCXML String, which is Serializable.
		return value == null ? null : toXml(value);
	}

	@Override
	public Object assemble(Serializable cached, Object owner) throws HibernateException {
		return fromXml((String) cached);
	}

	@Override
	public Object replace(Object original, Object target, Object owner) throws HibernateException {
		// Merge returns a fresh copy of the detached value and ignores target.
		return deepCopy(original);
	}

	private static String toXml(Object record) {
		return MarcConverter.recordAsString((Record) Objects.requireNonNull(record));
	}

	private static Record fromXml(String xml) {
		// Whitespace-only text also yields null instead of reaching the parser.
		return xml == null || xml.trim().isEmpty() ? null : MarcConverter.stringAsRecord(xml);
	}
}
