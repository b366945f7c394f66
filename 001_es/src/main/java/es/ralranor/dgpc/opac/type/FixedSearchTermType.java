package es.ralranor.dgpc.opac.type;

import java.io.Serializable;

/**
 *
<ul>
<li><b>TITLE</b> - title of the Referencia object.</li>
</ul>
 *
 */
public enum FixedSearchTermType implements Serializable {
	/**
	 * Serialized by constant name, so renaming TITLE breaks stored values.
	 */
	TITLE;
}
