/*
 * Builds parameter editor components by reflection from a configured class. newInstance first
 * looks for a public (String, IModel) constructor. If that is absent, it falls back to a (String)
 * one, which receives no model. Any reflection failure, such as no matching constructor or a
 * constructor that throws, is wrapped in a WicketRuntimeException. Equality and hash code depend
 * only on the editor class.
 */
package es.ralranor.dgpc.desar.web.modifications;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.IModel;

public class EditorClassParameterComponentFactory implements
		ParameterComponentFactory, Serializable {

	/**
	 * Must be set before newInstance is called. If it is null, getConstructor throws a
	 * NullPointerException, which is caught and wrapped like any other failure.
	 */
	private Class editorClass;

	private static final long serialVersionUID = -5810387499860841808L;

	public MarkupContainer newInstance(String id, IModel model) {
		MarkupContainer result;
		try {
			Constructor constructor;
			try {
				constructor = editorClass.getConstructor(new Class[] { String.class, IModel.class });
				result = (MarkupContainer) constructor.newInstance(new Object[]{id, model});
			} catch (NoSuchMethodException e) {
				// fall back to a constructor that takes only the id
				constructor = editorClass.getConstructor(new Class[] { String.class });
				result = (MarkupContainer) constructor.newInstance(new Object[]{id});
			}
		} catch (Exception e) {
			throw new WicketRuntimeException(e);
		}
		return result;
	}

	public Class getEditorClass() {
		return editorClass;
	}

	public void setEditorClass(Class editorClass) {
		this.editorClass = editorClass;
	}

	/**
	 * Uses only editorClass, consistent with equals. A null class hashes to 31 * 1 + 0 = 31.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((editorClass == null) ? 0 : editorClass.hashCode());
		return result;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final EditorClassParameterComponentFactory other = (EditorClassParameterComponentFactory) obj;
		if (editorClass == null) {
			if (other.editorClass != null)
				return false;
		} else if (!editorClass.equals(other.editorClass))
			return false;
		return true;
	}

}
