/*
 * Wicket String model over one subfield occurrence inside one occurrence of a tagged field, within
 * the MARC record of the DescriptionDTO held by the wrapped model. Every read and write fetches
 * the record again through getAssociatedMarcRecord, picks the field by tag and index, then works
 * on the control field data or on the indexed subfield with the given code. A null write removes
 * data, while any other value is stripped of invalid XML characters and stored, creating the field
 * or subfield when it is absent. The setters retarget later calls because no field is kept between
 * calls.
 */
package es.ralranor.dgpc.desar.web.model;

import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;
import es.ralranor.utils.Strings;

import java.util.List;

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
 * Modelo de entrada para el acceso al contenido de un registro en representación MARC en los items.
 * {@link org.apache.wicket.model.IModel IModel}
 */
public class MarcListModel implements IModel<String> {
	private static final Logger log = LoggerFactory.getLogger(MarcListModel.class);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Source of the DescriptionDTO; its record is looked up on each access, never kept here.
	 */
	private IModel<? extends DescriptionDTO> model;

	private String tag;
	private char code;
	/**
	 * Zero-based position among the record's fields with this tag, in record order.
	 */
	private int datafieldNumOcurrence;
	/**
	 * Zero-based position among the data field's subfields with this code.
	 */
	private int subfieldNumOcurrence;

	/**
	 * Constructor
	 * @param model Objeto Modelo item(authority o biblio)
	 * @param tag Tag identificador del DataField MARC.
	 * @param code Tag identificador del SubField MARC.
	 * @param datafieldNumOcurrence Orden en el repeticion de los datafield.
	 * @param subfieldNumOcurrence Orden en el repeticion de los subdatafield.
	 */
	public MarcListModel(IModel<? extends DescriptionDTO> model, String tag, char code, int datafieldNumOcurrence, int subfieldNumOcurrence) {
		if (null == model) {
			throw new IllegalArgumentException("model can't be null");
		}
		this.model = model;
		this.tag = tag;
		this.code = code;
		this.datafieldNumOcurrence = datafieldNumOcurrence;
		this.subfieldNumOcurrence = subfieldNumOcurrence;
	}

	
	public String getObject() {
		String data = null;
		VariableField field = getAssociatedMarcFields();

		if (field instanceof ControlField) {
			data = ((ControlField) field).getData();

		} else if (field instanceof DataField) {
			DataField dataField = ((DataField) field);
			List<Subfield> subfields = dataField.getSubfields(code);

			// For example, with two $a subfields, index 1 returns the second one's data and index
			// 2 returns null.
			if (subfields.size() != 0 && subfieldNumOcurrence < subfields.size())
				data = subfields.get(subfieldNumOcurrence).getData();
		}
		log.debug("getObject({}${})={}", new Object[] { getTag(), Character.valueOf(getCode()), data });
		return data;
	}

	public void setObject(String value) {
		log.debug("setObject({}${})={}", new Object[] { getTag(), Character.valueOf(getCode()), value });

		VariableField field = getAssociatedMarcFields();

		if (null == value) {
			// A control field with a null value is taken out of the record whole.
			if (field instanceof ControlField) {
				getAssociatedMarcRecord().removeVariableField(field);
			} else if (field != null) {
				// Casts to DataField; control fields are removed above.
				List<Subfield> allSubfields = ((DataField) field).getSubfields();
				List<Subfield> subfields = ((DataField) field).getSubfields(getCode());
				// sirve para eliminar campos repetibles
				if (allSubfields.size() != subfields.size() && subfields.size() > subfieldNumOcurrence && subfieldNumOcurrence != 0) {
					Subfield subfield = subfields.get(subfieldNumOcurrence);
					subfield.setData(null);
				} else {
					Record marc = getAssociatedMarcRecord();
					marc.removeVariableField(field);
					log.debug("setObject({}${}) - removed DataField {}", new Object[] { getTag(), Character.valueOf(getCode()), getAssociatedMarcRecord() });
				}
			}
		} else {
			// Invalid XML characters are removed before storing, so the read-back value can differ
			// from what was set.
			setNotNullObject(Strings.removeInvalidXMLChars(value), field);
		}
		log.debug("setObject() - end");
	}

	private void setNotNullObject(Object object, VariableField variableField) {
		MarcFactory factory = MarcFactory.newInstance();

		// The branch follows the tag, not the type of the field found, and the found field is cast
		// to match.
		if (Verifier.isControlField(getTag())) {
			ControlField controlField = (ControlField) variableField;
			if (controlField == null) {
				controlField = factory.newControlField(getTag());
				getAssociatedMarcRecord().addVariableField(controlField);
			}
			controlField.setData((String) object);

		} else {
			DataField dataField = (DataField) variableField;
			// A missing field is appended at the end rather than at the index; with one 650 field
			// and index 2, the new 650 becomes index 1, so a later read at index 2 still finds
			// nothing.
			if (dataField == null) {
				dataField = factory.newDataField(getTag(), ' ', ' ');
				getAssociatedMarcRecord().addVariableField(dataField);
				log.debug("setObject() - nuevo DataField tag#{}", getTag());
			}

			List<Subfield> subfields = dataField.getSubfields(code);
			Subfield subfield;
			// The same holds for subfields: with one $a and index 3, the new $a is appended and
			// sits at index 1.
			if (subfields.size() != 0 && subfields.size() > subfieldNumOcurrence) {
				subfield = subfields.get(subfieldNumOcurrence);
			} else {
				subfield = factory.newSubfield(code);
				dataField.addSubfield(subfield);
				log.debug("setObject() - nuevo Subfield code#{}", Character.valueOf(code));
			}
			subfield.setData((String) object);
		}
	}

	public void detach() {
		// nothig to do
	}

	private VariableField getAssociatedMarcFields() {
		Record marc = getAssociatedMarcRecord();
		List<VariableField> fields = marc.getVariableFields(tag);

		VariableField field = null;
		// An index at or past the number of fields yields null, which callers treat as no field.
		if (fields.size() > this.getDatafieldNumOcurrence()) {
			field = fields.get(datafieldNumOcurrence);
		}

		return field;
	}

	/**
	 * Throws WicketRuntimeException when the wrapped model holds no DTO; the DTO's record is
	 * returned as is.
	 */
	private Record getAssociatedMarcRecord() {
		DescriptionDTO object = model.getObject();
		if (object == null) {
			throw new WicketRuntimeException("itemModel object is null.");
		}
		return object.getMarcRecord();
	}


	public IModel<? extends DescriptionDTO> getModel() {
		return this.model;
	}

	public void setModel(IModel<? extends DescriptionDTO> model) {
		this.model = model;
	}

	public String getTag() {
		return this.tag;
	}

	public char getCode() {
		return this.code;
	}

	/**
	 * Changing tag, code or indices redirects every later read and write, since nothing is cached.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setCode(char code) {
		this.code = code;
	}

	public int getDatafieldNumOcurrence() {
		return this.datafieldNumOcurrence;
	}

	public void setDatafieldNumOcurrence(int datafieldNumOcurrence) {
		this.datafieldNumOcurrence = datafieldNumOcurrence;
	}

	public int getSubfieldNumOcurrence() {
		return this.subfieldNumOcurrence;
	}

	public void setSubfieldNumOcurrence(int subfieldNumOcurrence) {
		this.subfieldNumOcurrence = subfieldNumOcurrence;
	}
}
