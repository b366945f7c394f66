/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

/**
 * Modo en que se abre un formulario de entidad: alta, edición, consulta o borrado.
 */
public enum FormMode {
	NEW, EDIT, VIEW, DELETE;

	/** true si este modo es alguno de los dados. */
	public boolean is(FormMode... modes) {
		if (modes != null) {
			for (FormMode mode : modes) {
				if (mode == this) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isNew() {
		return this == NEW;
	}

	public boolean isEdit() {
		return this == EDIT;
	}

	public boolean isView() {
		return this == VIEW;
	}

	public boolean isDelete() {
		return this == DELETE;
	}
}
