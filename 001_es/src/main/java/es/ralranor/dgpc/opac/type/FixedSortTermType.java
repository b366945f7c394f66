package es.ralranor.dgpc.opac.type;

import java.io.Serializable;

/**
 *
<ul>
<li><b>TITLE</b> - title of the Referencia object.</li>
<li><b>SHORTDESC</b> - Short description of the Referencia object.</li>
</ul>
 *
 */
public enum FixedSortTermType implements Serializable{
	/**
	 * Serialized by constant name; renaming TITLE or SHORTDESC breaks stored values.
	 */
	TITLE,SHORTDESC;

}
