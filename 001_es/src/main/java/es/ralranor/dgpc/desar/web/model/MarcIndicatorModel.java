package es.ralranor.dgpc.desar.web.model;

import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;

import java.io.Serializable;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.VariableField;
import org.marc4j.marc.impl.Verifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modelo de indicadores MARC.
 * @see org.apache.wicket.model.IModel
 */
public class MarcIndicatorModel implements IModel<Character> {
	private static final Logger log = LoggerFactory.getLogger(MarcIndicatorModel.class);

	private static final long serialVersionUID = 1L;
	
	/**
	 * Private constructor, so IND1 and IND2 are the only instances and can be compared with ==.
	 */
	public static class Indicator implements Serializable{
		
		private static final long serialVersionUID = 9148753544825361504L;
		
		private Indicator() {}
	}

	/**
	 * Identifica el primer indicador de un Datafield MARC.
	 */
	public static final Indicator IND1 = new Indicator();

	/**
	 * Identifica el segundo indicador de un Datafield MARC.
	 */
	public static final Indicator IND2 = new Indicator();

	// MARC metadata
	private IModel<? extends DescriptionDTO> itemModel = null;
	private String tag;

	private Indicator indicator;

	/**
	 * Crea un modelo sobre un Indicator.
	 * El modelo debe referenciar otro modelo con un objeto DescriptionDTO al cual se accedera a traves del metodo #getObject()
	 * La propiedad tag debe indicar el tag del Datafield (No es posible acceder a un control field) que se va a modelar.
	 * La propiedad indicator indicara que indice del Datafield va a traves a modelar.
	 * @param model Modelo con para acceder al objeto DescriptionDTO
	 * @param tag Tag identificador del Datafield.
	 * @param indicator Indicador en el record MARC que debe ser modelado (IND1 o IND2).
	 */
	public MarcIndicatorModel(IModel<? extends DescriptionDTO> model, String tag, Indicator indicator) {
		if (null == model) {
			throw new IllegalArgumentException("model can't be null");
		}
		// A null indicator is rejected here as well, since it is neither of the two constants.
		if (indicator != IND1 && indicator != IND2) {
			throw new IllegalArgumentException("indicator must be MarcIndicatorModel.IND1 or MarcIndicatorModel.IND2 and is '" + indicator + "'");
		}
		if (Verifier.isControlField(tag)) {
			throw new IllegalArgumentException("tag paramete must be a DataField tag, it can't be a ControlField");
		}
		this.itemModel = model;
		this.tag = tag;
		this.indicator = indicator;
	}

	@Override
	public Character getObject() {
		Character result = null;
		VariableField field = getAssociatedMarcField();

		// Only the first field with the tag is used; later repeats of the same tag are never read
		// or written through this model.
		DataField df = (DataField) field;
		// With no field for the tag the model yields null rather than a blank indicator.
		if (df != null) {
			if (indicator == IND1) {
				result = Character.valueOf(df.getIndicator1());
			} else {
				result = Character.valueOf(df.getIndicator2());
			}
		}
		return result;
	}

	@Override
	public void setObject(Character newCharacter) {
		MarcFactory factory = MarcFactory.newInstance();
		DataField dataField = (DataField) getAssociatedMarcField();
		// Setting an indicator on a missing field creates it, with both indicators blank, before
		// the chosen one is changed.
		if (dataField == null) {
			dataField = factory.newDataField(tag, ' ', ' ');
			getAssociatedMarcRecord().addVariableField(dataField);
			log.debug("setObject({}) New DataField#{} created.", newCharacter, tag);
		}

		// Null is stored as a blank; after a null write getObject returns ' ', not null.
		char c = (newCharacter == null ? ' ' : newCharacter.charValue());
		if (indicator == IND1) {
			dataField.setIndicator1(c);
		} else {
			dataField.setIndicator2(c);
		}
		log.debug("setObject({}) for tag {}, indicator {}", new Object[] { newCharacter, tag, indicator == IND1 ? "1" : "2" });
	}

	@Override
	public void detach() {
		// Nothig to do
	}

	public String getTag() {
		return tag;
	}

	public Indicator getIndicator() {
		return indicator;
	}

	private VariableField getAssociatedMarcField() {
		Record marc = getAssociatedMarcRecord();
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
}
