/*
 * Wicket String model over the first subfield with a code in the first field with a tag, within
 * the MARC record of the DescriptionDTO held by the wrapped model. Both getObject and setObject
 * look the record up again through getAssociatedMarcRecord and find the field with
 * getAssociatedMarcField. A non-null write is stripped of invalid XML characters and stored, and
 * setNotNullObject adds the field with blank indicators, or the subfield, when it is absent.
 */
package es.ralranor.dgpc.desar.web.model;

import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;
import es.ralranor.utils.Strings;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.ControlField;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.marc4j.marc.impl.Verifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modelo de entrada para el acceso al contenido de un registro en representación MARC en los items. {@link org.apache.wicket.model.IModel IModel}
 */
public class MarcModel implements IModel<String> {
	private static final Logger log = LoggerFactory.getLogger(MarcModel.class);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the DTO; the record is fetched from it on every call, so changes made elsewhere are
	 * seen.
	 */
	private IModel<? extends DescriptionDTO> itemModel = null;
	private String tag;
	private char code;

	/**
	 * Constructor
	 * @param model Objeto Modelo item(authority o biblio)
	 * @param tag Tag identificador del DataField MARC.
	 * @param code Tag identificador del SubField MARC.
	 */
	public MarcModel(IModel<? extends DescriptionDTO> model, String tag, char code) {
		if (null == model) {
			throw new IllegalArgumentException("model can't be null");
		}
		this.itemModel = model;
		this.tag = tag;
		this.code = code;
	}

	@Override
	public String getObject() {
		String data = null;
		VariableField field = getAssociatedMarcField();

		if (field instanceof ControlField) {
			data = ((ControlField) field).getData();
		} else if (field instanceof DataField) {
			// Only the first subfield with the code is read, so repeated subfields beyond it
			// cannot be reached through this model.
			Subfield subfield = ((DataField) field).getSubfield(code);
			data = (subfield != null ? subfield.getData() : null);
		}
		log.debug("getObject({}${})={}", new Object[] { tag, Character.valueOf(code), data });
		return data;
	}

	@Override
	public void setObject(String value) {
		log.debug("setObject({}${})={}", new Object[] { tag, Character.valueOf(code), value });

		VariableField variablelField = getAssociatedMarcField();

		// A null value removes this subfield of a data field, and the field once it has no
		// subfields left; a control field is removed whole.
		if (null == value) {
			Record marc = getAssociatedMarcRecord();
			if (variablelField instanceof DataField) {
				DataField dataField = (DataField) variablelField;
				dataField.removeSubfield(dataField.getSubfield(code));
				// Checked after the removal, so for a 245 field with $a and $b and code a, the
				// field stays with $b alone, while a field whose only subfield was $a is dropped.
				if (dataField.getSubfields().isEmpty()) {
					marc.removeVariableField(dataField);
				}
			} else if (variablelField != null) {
				marc.removeVariableField(variablelField);
			}
			log.debug("setObject({}${}) - removed DataField {}", new Object[] { tag, Character.valueOf(code), getAssociatedMarcRecord() });
		} else {
			setNotNullObject(Strings.removeInvalidXMLChars(value), variablelField);
		}
		log.debug("setObject() - end");
	}

	private void setNotNullObject(Object object, VariableField variablelField) {
		MarcFactory factory = MarcFactory.newInstance();

		// The branch follows the tag, and the found field is cast to the matching type.
		if (Verifier.isControlField(tag)) {
			ControlField controlField = (ControlField) variablelField;
			if (controlField == null) {
				controlField = factory.newControlField(tag);
				getAssociatedMarcRecord().addVariableField(controlField);
			}
			controlField.setData((String) object);
		} else {
			DataField dataField = (DataField) variablelField;
			if (dataField == null) {
				dataField = factory.newDataField(tag, ' ', ' ');
				getAssociatedMarcRecord().addVariableField(dataField);
				log.debug("setObject() - nuevo DataField tag#{}", tag);
			}

			// An existing first subfield with the code is overwritten; otherwise a new one is
			// appended at the end of the field.
			Subfield subfield = dataField.getSubfield(code);
			if (subfield == null) {
				subfield = factory.newSubfield(code);
				dataField.addSubfield(subfield);
				log.debug("setObject() - nuevo Subfield code#{}", Character.valueOf(code));
			}
			subfield.setData((String) object);
		}
	}

	@Override
	public void detach() {
		// nothig to do
	}

	private VariableField getAssociatedMarcField() {
		Record marc = getAssociatedMarcRecord();
		// Only the first field with the tag is used; later occurrences of a repeatable field are
		// ignored.
		VariableField field = marc.getVariableField(tag);
		return field;
	}

	private Record getAssociatedMarcRecord() {
		DescriptionDTO object = itemModel.getObject();
		if (object == null) {
			throw new WicketRuntimeException("itemModel object is null.");
		}
		return object.getMarcRecord();
	}

	public String getTag() {
		return tag;
	}

	public char getCode() {
		return code;
	}

	/**
	 * Changing tag or code redirects later reads and writes, since the field is looked up again on
	 * each call.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCode(char code) {
		this.code = code;
	}
}
