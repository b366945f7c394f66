package es.ralranor.dgpc.desar.web.model;

import es.ralranor.dgpc.desar.utils.MarcCollections;
import es.ralranor.utils.Assert;
import es.ralranor.utils.CollectionsSync;

import java.util.List;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.IModel;
import org.marc4j.marc.Record;
import org.marc4j.marc.VariableField;
import org.marc4j.marc.impl.Verifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MarcDataFieldListModel.
 */
public class MarcDataFieldListModel implements IModel<List<? extends VariableField>> {
	private static final Logger log = LoggerFactory.getLogger(MarcDataFieldListModel.class);
	private static final long serialVersionUID = 1L;

	private IModel<Record> recordModel;
	private String tag;

	/**
	 * Construye un MarcDataFieldListModel para registros MARC, accediendo a todos los DataField que comparten
	 * el tag indicado.
	 * @param model Modelo con un record MARC que sera editado. No puede ser <code>null</code>.
	 * @param tag DataField Tag a modificar en el record MARC. No puede ser <code>null</code> y debe ser un
	 * tag de DataField valido, aceptando tanto tags XSLT (p.ej. "66X") como Marc File.
	 */
	public MarcDataFieldListModel(IModel<Record> model, String tag) {
		Assert.argumentNotNull(model, "model can't be null");
		Assert.argumentNotNull(tag, "tag can't be null");
		// Passing the argument check above means tag is never null here, so this test always
		// holds.
		if(null!=tag){
			// Control fields have no subfields or indicators, so only data field tags can be
			// edited as a list.
			Assert.isTrue(!Verifier.isControlField(tag), "Marc control fields are not allowed in this editor");
		}

		this.recordModel = model;
		this.tag = tag;
	}

	/**
	 * Obtiene las colección de DataField almacenadas en el campo marc modelado.
	 */
	public List<? extends VariableField> getObject() {
		// Reads the record on every call, so the list always reflects the record as it is now,
		// never a cached copy.
		return getAssociatedMarcRecord().getVariableFields(tag);
	}

	/**
	 * Establece como valores del campo marc modelado una nueva lista de DataFields. Serán añadidos los nuevos
	 * datafields que no se encontrasen en la anterior colección de datos, removidos aquellos que ya no se
	 * encuentran en la lista y actualizados el resto.
	 * @param newValues Lista de nuevos DataField que serán añadidos al record MARC.
	 */
	public void setObject(List<? extends VariableField> newValues) {
		final Record record = getAssociatedMarcRecord();
		List<? extends VariableField> actualValues = record.getVariableFields(tag);
		// Syncing goes through this listener so that every add and remove lands on the record
		// itself, not only on the list it returned.
		CollectionsSync.Listener<VariableField> listener = new CollectionsSync.Listener<VariableField>() {
			public void removed(VariableField field) {
				// Fields without an id are removed by identity; fields with an id are removed by
				// id, since an equal field may be a different instance.
				if(null==field.getId()){
					record.removeVariableField(field);					
				}else{
					record.removeVariableFieldById(field);
				}
			}

			public void added(VariableField field) {
				// A field with no tag would be added to the record but not found again by
				// getVariableFields(tag).
				Assert.notNull(field.getTag(), "field tag cannot be null");
				record.addVariableField(field);
			}
		};
		log.trace("record: {}",record);
		log.trace("actualValues: {}", actualValues);
		log.trace("newValues: {}",newValues);
		// actualValues must be read before syncing; the listener changes the record while the sync
		// walks both lists.
		MarcCollections.syncDataFields(actualValues, newValues, listener);
		log.trace("record after sync: {}",record);
	}

	public void detach() {
		recordModel.detach();
	}

	public String getTag() {
		return this.tag;
	}

	private Record getAssociatedMarcRecord() {
		Record record = recordModel.getObject();
		if (record == null) {
			throw new WicketRuntimeException("recordModel record is null.");
		}
		return record;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("Model:");
		sb.append("classname=[").append(getClass().getName()).append("]");
		return sb.toString();
	}
}
