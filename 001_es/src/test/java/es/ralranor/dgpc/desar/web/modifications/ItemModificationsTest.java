/*
 * Checks each action of the massive modifications, one by one, on a single stored description. The
 * helper apply looks up a modification in MassiveModifications by its field resource key and one
 * of its operations by its operation resource key, then builds the object modification from the
 * parameters and runs it on the item. The test then reads the item's properties or MARC subfields
 * back. All the steps run inside one transaction that is marked rollback-only, and the two
 * descriptions saved for the test are deleted afterwards.
 */
package es.ralranor.dgpc.desar.web.modifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.impl.selectors.DefaultSubFieldSelector;
import es.ralranor.dgpc.desar.web.MassiveModifications;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.test.ProgramContext;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.junit.Test;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Subfield;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The massive modifications DESAR offers (desar.itemModifications), each action applied to a description as
 * the batch applies it: set and replace of archive, form, level, state, visibility, document type, superior
 * level, persons, places, institutions and colour (their MARC subfields), dates and any MARC subfield.
 */
public class ItemModificationsTest {

	@Test
	public void eachActionChangesTheDescriptionAsItSays() {
		ProgramContext.tester("desarApplication");
		// Both descriptions get the place Cadiz, which the place replace further down matches. The
		// parent is also used as the superior level that is set on the child.
		ItemDTO parent = TestDescriptions.save("Fondo de pruebas", "Cadiz");
		ItemDTO child = TestDescriptions.save("Carta de pruebas", "Cadiz");
		try {
			// The modifications run inside this transaction, and setRollbackOnly at its end undoes
			// whatever they wrote. The saved descriptions themselves are removed in the finally
			// block.
			new TransactionTemplate(ProgramContext.bean(PlatformTransactionManager.class)).execute(status -> {
				// The item is loaded again inside the transaction, so every modification acts on
				// this one copy.
				ItemDTO item = TestDescriptions.items().getItem(child.getIdEntity());
				ArchiveDTO archive = new ArchiveDTO(-1, "Otro archivo");
				// The old value ArchiveDTO(-2) does not match the item's archive, so nothing
				// changes. Both descriptions were saved in the first archive, so the parent's
				// archive id is still expected.
				apply(item, "archive", "replace", new ArchiveDTO(-2), archive);
				assertEquals(parent.getArchive().getIdArchive(), item.getArchive().getIdArchive());
				// This time the old value carries the item's own archive id, so the replace
				// applies, and assertSame shows that the given instance itself is stored.
				apply(item, "archive", "replace", new ArchiveDTO(item.getArchive().getIdArchive()), archive);
				assertSame(archive, item.getArchive());
				FormDTO form = ProgramContext.bean("desar.formService", FormService.class).getFormsList().get(0);
				apply(item, "form", "set", form);
				assertSame(form, item.getForm());
				// An empty level object is set as it is. The assertion checks identity, not
				// content.
				DescriptionLevelDTO level = new DescriptionLevelDTO();
				apply(item, "descriptionLevel", "set", level);
				assertSame(level, item.getDescriptionLevel());

				apply(item, "state", "set", ItemStateType.BORROWED);
				// RECEIVED is not the current state (BORROWED), so this replace leaves the state
				// unchanged.
				apply(item, "state", "replace", ItemStateType.RECEIVED, ItemStateType.DELETED);
				assertEquals(ItemStateType.BORROWED, item.getState());
				apply(item, "state", "replace", ItemStateType.BORROWED, ItemStateType.DESCRIBED);
				assertEquals(ItemStateType.DESCRIBED, item.getState());
				apply(item, "visibility", "set", VisibilityType.PRIVATE);
				apply(item, "visibility", "replace", VisibilityType.PRIVATE, VisibilityType.ALL);
				assertEquals(VisibilityType.ALL, item.getVisibility());
				// The document type is a single char written into the MARC leader's type of
				// record, not into a property of the item.
				apply(item, "documentTypes", "set", 'p');
				assertEquals('p', item.getMarcRecord().getLeader().getTypeOfRecord());

				apply(item, "parent", "set", new SchemaTableDTO().setIdItem(parent.getIdEntity()));
				assertEquals(parent.getIdEntity(), item.getSuperiorLevel().getIdItem());
				try {
					// A superior level with id -1 must make the action throw a RuntimeException.
					// The catch block checks that the earlier parent is still in place.
					apply(item, "parent", "set", new SchemaTableDTO().setIdItem(-1));
					fail("no such superior level");
				} catch (RuntimeException expected) {
					assertEquals(parent.getIdEntity(), item.getSuperiorLevel().getIdItem());
				}

				// The person is set first and then replaced by value. The result is read from
				// 600$a.
				apply(item, "person", "set", "Garc\u00eda, Ana");
				apply(item, "person", "replace", "Garc\u00eda, Ana", "L\u00f3pez, Luis");
				assertEquals("L\u00f3pez, Luis", subfield(item, "600", 'a'));
				// This replace matches the Cadiz place that TestDescriptions.save wrote into
				// 651$a.
				apply(item, "place", "replace", "Cadiz", "Sevilla");
				assertEquals("Sevilla", subfield(item, "651", 'a'));
				apply(item, "institution", "set", "Archivo Municipal");
				assertEquals("Archivo Municipal", subfield(item, "610", 'a'));
				apply(item, "color", "set", "Color");
				apply(item, "color", "replace", "Color", "Blanco y Negro");
				assertEquals("Blanco y Negro", subfield(item, "300", 'f'));

				// A 592 field holding only $a 1873 is added by hand. rangeToSingle takes no
				// parameters and must leave 1873 in 592$f.
				MarcFactory marc = MarcFactory.newInstance();
				DataField dates = marc.newDataField("592", ' ', ' ');
				dates.addSubfield(marc.newSubfield('a', "1873"));
				item.getMarcRecord().addVariableField(dates);
				apply(item, "dates", "rangeToSingle");
				assertEquals("1873", subfield(item, "592", 'f'));

				// The generic MARC actions work on 520$a, because apply fixes that subfield for
				// every MarcItemModification.
				apply(item, "marc", "set", "Resumen");
				apply(item, "marc", "replace", "Resumen", "Otro resumen");
				assertEquals("Otro resumen", subfield(item, "520", 'a'));
				// remove takes no parameters and drops the whole 520 field.
				apply(item, "marc", "remove");
				assertNull(item.getMarcRecord().getVariableField("520"));
				status.setRollbackOnly();
				return null;
			});
		} finally {
			// Runs even when an assertion failed, deleting both descriptions from the database and
			// the index.
			TestDescriptions.delete(child, parent);
		}
	}

	/** Applies the action of the field given, as ItemModificationConfirmationMainPanel builds it. */
	private static void apply(ItemDTO item, String field, String action, Object... parameters) {
		// findFirst().get() throws NoSuchElementException when no modification has this field key,
		// so a misspelt key fails the test at once.
		ItemModification modification = MassiveModifications.get().getItemModifications().stream()
				.filter(m -> m.getFieldResourceKey().equals(field)).findFirst().get();
		ItemModificationOperation operation = modification.getItemModificationOperations().stream()
				.filter(o -> o.getOperationResourceKey().equals(action)).findFirst().get();
		// MARC modifications need a subfield selector before they can be built. The cast requires
		// the operation to be a PropertyItemModificationOperation.
		if (modification instanceof MarcItemModification) {
			DefaultSubFieldSelector subfield = new DefaultSubFieldSelector();
			subfield.setTag("520");
			subfield.setCode('a');
			((PropertyItemModificationOperation) operation).setDefaultSubFieldSelector(subfield);
		}
		// The varargs may be empty, as for rangeToSingle and remove. For a replace the old value
		// comes before the new one.
		modification.getObjectModification(operation, parameters).modify(item);
	}

	/**
	 * Reads the subfield code of the first field with this tag, or null when the field or the
	 * subfield is absent. The cast requires the tag to be a data field.
	 */
	private static String subfield(ItemDTO item, String tag, char code) {
		DataField field = (DataField) item.getMarcRecord().getVariableField(tag);
		Subfield subfield = field == null ? null : field.getSubfield(code);
		return subfield == null ? null : subfield.getData();
	}
}
