package org.elbetor.importer.authority;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportWriter;

import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Escribe como autoridades los registros MARC de autoridad leídos (los de Archivo 3000, por ejemplo):
 * el tipo sale de la etiqueta del encabezamiento (100 persona, 110 institución, 111 congreso, 150
 * materia, 151 lugar), el nombre de su $a y las notas del $a del 680. Si ya hay una autoridad del
 * mismo tipo y nombre, se actualiza; un registro sin encabezamiento se salta.
 */
public class AuthorityWriter extends AbstractImportWriter {

	private static final Logger log = LoggerFactory.getLogger(AuthorityWriter.class);

	/**
	 * Checked in this order, and the first tag with a non-empty $a decides the type. For example,
	 * a record with both 100 and 150 becomes a person.
	 */
	private static final Object[][] HEADINGS = { { "100", AuthorityType.PERSON },
			{ "110", AuthorityType.INSTITUTION }, { "111", AuthorityType.MEETING },
			{ "150", AuthorityType.DESCRIPTOR }, { "151", AuthorityType.PLACE } };

	private final IAuthorityService authorityService;

	public AuthorityWriter(IAuthorityService authorityService) {
		this.authorityService = authorityService;
	}

	@Override
	public void open() {
	}

	@Override
	public void write(ImportItem item) {
		for (Object[] heading : HEADINGS) {
			String title = subfieldA(item, (String) heading[0]);
			if (title != null) {
				AuthorityType type = (AuthorityType) heading[1];
				// An existing authority with the same type and name is reused, so re-importing
				// updates it instead of adding a duplicate.
				AuthorityDTO authority = authorityService.getAuthority(type, title);
				if (authority == null) {
					authority = authorityService.initNewEntity();
					authority.setType(type);
					authority.setTitle(title);
				}
				// Notes are replaced on update too, and set to null when the record has no 680 $a.
				authority.setNotes(subfieldA(item, "680"));
				authorityService.saveEntity(authority);
				return;
			}
		}
		log.warn("write() - item #{} has no authority heading, skipped", item.getImportIdInfo());
	}

	private static String subfieldA(ImportItem item, String tag) {
		// Only the first field with this tag is read. The cast assumes the tag is a data field,
		// not a control field.
		DataField field = (DataField) item.getMarc().getVariableField(tag);
		Subfield subfield = field == null ? null : field.getSubfield('a');
		// Data that is only whitespace counts as absent. Any other data is returned trimmed.
		return subfield == null || subfield.getData().trim().isEmpty() ? null : subfield.getData().trim();
	}

	@Override
	public void close() {
	}
}
