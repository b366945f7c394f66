package es.ralranor.dgpc.desar.web.descriptions.components.lists;

import es.ralranor.dgpc.desar.web.model.MarcDataFieldListModel;
import es.ralranor.dgpc.desar.web.model.MarcIndicatorModel;
import es.ralranor.dgpc.desar.web.model.MarcIndicatorPropertyModel;
import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.PropertyModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Subfield;

/**
 * Representa una lista editable de varios campos DataField con el mismo tag dentro de un MARC record
 *
 */
public abstract class SingleDataFieldList extends BaseMarcList {

	private final String datafieldTag;
	private static final long serialVersionUID = 1L;

	/**
	 * @param id identificador del componente
	 * @param model modelo que contiene toda la informacion del MARC. Debe ser una instancia de DescriptionDTO
	 * @param datafieldTag Etiqueta de los campos datafield que se incluyen en la lista
	 * @param isAjaxEnabled indica si debe funcionar por peticiones Ajax
	 */
	public SingleDataFieldList(final String id, final IModel model, final String datafieldTag, final boolean isAjaxEnabled) {
		super(id, new MarcDataFieldListModel(new PropertyModel(model, "marcRecord"), datafieldTag), isAjaxEnabled);
		this.datafieldTag = datafieldTag;
	}

	/**
	 * @param id identificador del componente
	 * @param model modelo que contiene toda la informacion del MARC. Debe ser una instancia de DescriptionDTO
	 * @param datafieldTag Etiqueta de los campos datafield que se incluyen en la lista
	 */
	public SingleDataFieldList(final String id, final IModel model, final String datafieldTag) {
		this(id, model, datafieldTag, true);
	}



	/** {@inheritDoc} */
	@Override
	protected Object addNewField() {
		final MarcFactory factory = MarcFactory.newInstance();
		final DataField df = factory.newDataField(this.datafieldTag, ' ', ' ');
		this.addNewSubfields(df);
		return df;
	}



	protected void addNewSubfields(final DataField df) {
		final MarcFactory factory = MarcFactory.newInstance();
		// Each top-level form child becomes at most one subfield, in visiting order, so the
		// subfield order follows the order the components were added to the form.
		this.getFormAdd().visitChildren(new IVisitor()  {
			@Override
			public Object component(Component component) {
				// Indicator-only components set the field indicators but add no subfield; a null
				// value leaves the blank default.
				if (component.getDefaultModel() instanceof MarcIndicatorPropertyModel) {
					final MarcIndicatorPropertyModel model = (MarcIndicatorPropertyModel) component.getDefaultModel();
					final Object modelObject = model.getObject();
					if (modelObject != null) {
						if (MarcIndicatorModel.IND1.equals(model.getIndicator())) {
							df.setIndicator1(((Character)model.getObject()).toString().charAt(0));
						}
						if (MarcIndicatorModel.IND2.equals(model.getIndicator())) {
							df.setIndicator2(((Character)model.getObject()).toString().charAt(0));
						}
					}
				}
				if (component.getDefaultModel() instanceof MarcPropertyModel) {
					final MarcPropertyModel model = (MarcPropertyModel) component.getDefaultModel();
					final Object modelObject = model.getObject();
					if (null != modelObject) {
						// A zero char means the model defines no indicator, so the default or a
						// previously set indicator is kept.
						if (model.getIndicator1() != (char) 0) {
							df.setIndicator1(model.getIndicator1());
						}
						if (model.getIndicator2() != (char) 0) {
							df.setIndicator2(model.getIndicator2());
						}
						final String subfieldData = modelObject.toString();
						df.addSubfield(factory.newSubfield(model.getMarcCode(), subfieldData));
						// Runs after the subfield is copied, since the default hook clears the
						// model value that was just read.
						onNewSubfield(model);
					}
				}
				else {
					addNewSubfield(df,  component);
				}
				// Children of nested containers are never visited; editor components must be
				// direct children of the add form.
				return IVisitor.CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
			}
		});
	}

	protected void addNewSubfield(final DataField df, final Component component) {
		//by default it does nothing
	}

	/**
	 * Clears the input after adding so the next entry starts empty.
	 */
	protected void onNewSubfield(final MarcPropertyModel model) {
		model.setObject(null);
	}



	@Override
	protected void removeField(final Object removedField) {
		// Loads the removed field back into the editors so it can be edited and re-added; editors
		// whose code is absent are emptied.
		this.getFormAdd().visitChildren( new IVisitor()  {
			@Override
			public Object component(Component component) {
				if (component.getDefaultModel() instanceof MarcPropertyModel) {
					final MarcPropertyModel model = (MarcPropertyModel) component.getDefaultModel();
					final DataField df = (DataField) removedField;
					final Subfield sf = df.getSubfield(model.getMarcCode());
					if (sf != null) {
						model.setObject(sf.getData());
					}
					else {
						model.setObject(null);
					}
					// Clearing raw input makes the component render the model value instead of the
					// last submitted text.
					if (component instanceof FormComponent) {
						((FormComponent) component).clearInput();
					}
				}
				return IVisitor.CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
			}
		});
	}


	@Override
	protected String populateField(final Object populatedField) {
		final DataField df = (DataField) populatedField;
		return populateDataField(df);
	}

	protected abstract String populateDataField(DataField df);

}
