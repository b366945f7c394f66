package es.ralranor.dgpc.desar.web.model;

import es.ralranor.dgpc.desar.utils.MarcCollections;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;
import es.ralranor.utils.Assert;
import es.ralranor.utils.CollectionsSync;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.impl.Verifier;

/**
 * MarcSubfieldListModel.
 */
public class MarcSubfieldListModel implements IModel<List<Subfield>> {

	private static final long serialVersionUID = 1L;

	private IModel<DataField> dataFieldModel;
	private Character code;
	
	/**
	 * Construye un MarcSubfieldListModel para registros MARC, accediendo a los todos los Subfields con cualquier codigo 
	 * que peternezca a un Datafield especifico.
	 * @param model Modelo con un MARC DataField que sera editado. No puede ser <code>null</code>.
	 */
	public MarcSubfieldListModel(IModel<DataField> model) {
		this(model, null);
	}

	/**
	 * Construye un MarcSubfieldListModel para registros MARC, accediendo a los Subfields con un codigo especifico
	 * que peternezca a un Datafield especifico.
	 * @param model Modelo con un MARC DataField que sera editado. No puede ser <code>null</code>.
	 * @param code SubField code a modificar en el datafield MARC. Si es <code>null</code> se accede a todos los Subfields. 
	 */
	public MarcSubfieldListModel(IModel<DataField> model, Character code) {
		Assert.argumentNotNull(model, "model");
		// The model must already hold a data field, since its tag is checked now rather than on
		// first use.
		Assert.argumentNotNull(model.getObject(), "model.getObject()");
		String tag = model.getObject().getTag();
		if (null != tag) {
			Assert.isTrue(!Verifier.isControlField(tag), "Marc control's fields not contains any subfields");
		}
		// Only null and the blank are checked; any other character is accepted as a code.
		Assert.isTrue(code == null || code.charValue() != ' ', "code parameter must be a value between '0' and 'z' (lowercase)");

		this.dataFieldModel = model;
		this.code = code;
	}

	/**
	 * Obtiene las colección de SubField para el DataField asociado.
	 */
	@Override
	public List<Subfield> getObject() {
		return getDataFieldSubfields(dataFieldModel.getObject());
	}

	/**
	 * Establece como valores del datafield modelado una nueva lista de subfields. Serán añadidos los nuevos subfields que no se
	 * encontrasen en la anterior colección de datos (con el mismo codigo asociado al modelo), removidos aquellos que ya no se
	 * encuentran en la lista y actualizados el resto.
	 * @param newValues Lista de nuevos Subfields que serán añadidos al DataField.
	 */
	@Override
	public void setObject(List<Subfield> newValues) {
		final DataField df = dataFieldModel.getObject();
		List<Subfield> actualValues = getDataFieldSubfields(df);
		// With no code the listener stays null, so what syncSubfields does with the full list
		// depends on how it treats a null listener.
		CollectionsSync.Listener<Subfield> listener = null;
		if (code != null) {
			listener = new CollectionsSync.Listener<Subfield>() {
				public void removed(Subfield subfield) {
					// Subfields without an id are removed by identity; those with an id by id.
					if(subfield.getId()==null){
						df.removeSubfield(subfield);
					}else{
						df.removeSubfieldById(subfield);
					}
				}

				public void added(Subfield subfield) {
					// New subfields must carry the model's code, or they would not come back from
					// getSubfields(code).
					Assert.isTrue(code.equals(subfield.getCode()), "new Subfield must have code '" + code + "'");
					df.addSubfield(subfield);		
				}
			};
		}
		MarcCollections.syncSubfields(actualValues, newValues, listener);
	}

	public void detach() {
		dataFieldModel.detach();
	}

	private List<Subfield> getDataFieldSubfields(DataField df) {
		return (code == null ? df.getSubfields() : df.getSubfields(code.charValue()));
	}

	public String getTag() {
		return dataFieldModel.getObject().getTag();
	}

	public char getCode() {
		// Unboxes code, so this throws NullPointerException when the model covers all codes.
		return code;
	}

	public String toString() {
		return "Model:" + "classname=[" + getClass().getName() + "]";
	}

	/**
	 * Genera un MarcSubfieldListModel para registros MARC, accediendo a los Subfields con el codigo indicado
	 * (o a todos si es <code>null</code>) del Datafield con el tag indicado.
	 * @param model Modelo con un DescriptionDTO cuyo record MARC sera editado. No puede ser <code>null</code>.
	 * @param tag DataField Tag a modificar en el record MARC.
	 * @param code SubField code a modificar en el datafield MARC.
	 */
	public static IModel<List<Subfield>> ofDescriptionDTO(IModel<? extends DescriptionDTO> model, String tag, Character code) {	
		Assert.argumentNotNull(model, "model");
		// Fails early if the model is detached from its description, before a data field model is
		// built on it.
		Assert.notNull(model.getObject(), "model must be attached to an DescriptionDTO object.");
		
		// Binds to the record through its marcRecord property, so it follows whatever record the
		// description holds when read.
		IModel<DataField> singleDataFieldModel = new SingleMarcDataFieldModel(new PropertyModel(model, "marcRecord"), tag);
		return new MarcSubfieldListModel(singleDataFieldModel, code);
	}

}
