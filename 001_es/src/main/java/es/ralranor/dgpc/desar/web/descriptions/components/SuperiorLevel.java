/*
 * Edits a description's superior level: the component's model is the "superiorLevel" property of
 * the DescriptionDTO, and its value is a SchemaTableDTO. A ListView shows the path of level names
 * for the current value; it is reloaded on each request from the item service and joined with " >
 * ". Default values arrive either as a bare id or as key='value' pairs; ids are resolved through
 * schemaTableService and set as the model object. The excluded-level string is read by name
 * through a PropertyModel and handed to the navigation browse panel, along with the components
 * that panel should refresh.
 */
package es.ralranor.dgpc.desar.web.descriptions.components;

import es.ralranor.dgpc.desar.web.Services;
import es.ralranor.dgpc.desar.web.descriptions.DESARCopyEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.DefaultValues;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.DefaultValuesResolver;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableField;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableNavBrowsePanel;
import es.ralranor.utils.Strings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.web.widgets.interfaces.IDESARAssignDefaultValues;
import org.elbetor.web.widgets.interfaces.IDESARComponentLabel;
import org.elbetor.web.widgets.interfaces.IDESARCopyEditor;
import org.elbetor.web.widgets.interfaces.IDESARDefaultValuesForEmptyFields;
import org.elbetor.web.widgets.interfaces.IDESARInitializableEditor;
import org.elbetor.web.widgets.interfaces.IDESARRequirable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuperiorLevel extends SchemaTableField implements
	IDESARComponentLabel, IDESARCopyEditor, IDESARAssignDefaultValues,
	IDESARDefaultValuesForEmptyFields, IDESARRequirable,
	IDESARInitializableEditor {

    private static final Logger log = LoggerFactory.getLogger(SuperiorLevel.class);

    /**
     * Injected by Wicket's Spring annotation support, not by the constructor; setIdEntityModel
     * uses it to turn an id into a SchemaTableDTO.
     */
    @SpringBean
    private SchemaTableService schemaTableService;

    @SpringBean
    private DefaultValuesResolver defaultValuesResolver;

    /**
     * The PropertyModel in the constructor and copyValue both use this property name, so the
     * edited value and the copied value are the same DTO property.
     */
    private static final String SUPERIOR_LEVEL = "superiorLevel";

    /**
     * Exclude all description levels below this.
     */
    private String excludeThisDescriptionLevelAndBelow = "PI";

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new instance using the specified wicket id and model.
     *
     * @param id
     *            the wicket id
     * @param model
     *            the model
     */
    public SuperiorLevel(String id,
	    final IModel<? extends DescriptionDTO> model) {
	super(id);
	// Wrapping the outer model means reads and writes go straight to the DTO's superiorLevel
	// property, and no separate copy is kept.
	setModel(new PropertyModel(model, SUPERIOR_LEVEL));

	// Exculde current id entity
	if (model.getObject() != null) {
	    // The description's own idEntity is handed to setSkipIdEntity; when the model holds no DTO
	    // yet, this step is skipped.
	    DescriptionDTO descriptionDTO = model.getObject();
	    Integer skipIdEntity = descriptionDTO.getIdEntity();
	    setSkipIdEntity(skipIdEntity);
	}

	// lista de niveles superiores
	WebMarkupContainer superiorLevelsContainer = new WebMarkupContainer(
		"superiorLevelsContainer");
	// With a markup id in the output, Wicket can repaint the container on its own;
	// getComponentsToBeUpdated hands it to the browse panel for that purpose.
	superiorLevelsContainer.setOutputMarkupId(true);
	add(superiorLevelsContainer.add(buildSuperiorLevelsList("superiorLevels")));

    }

    /**
     * Generates a component to display the entire list of allowed values.
     *
     * @param wicketId
     *            the wicket id
     * @return the component
     */
    private Component buildSuperiorLevelsList(String wicketId) {

	// load runs at most once per request and the list is dropped on detach, so after the selection
	// changes the next render shows the new path.
	IModel<List<SchemaTableDTO>> superiorLevelsModel = new LoadableDetachableModel<List<SchemaTableDTO>>() {

	    private static final long serialVersionUID = 1L;

	    @Override
	    protected List<SchemaTableDTO> load() {
		SchemaTableDTO editorModel = getSuperiorLevel();

		// No selection, or a selection without an idItem, yields an empty list, so the ListView
		// renders no titles.
		if (null != editorModel) {
		    Integer idItem = editorModel.getIdItem();
		    if (null != idItem) {
			return Services.get().getItemService().getSchemaTable(idItem);
		    }
		}
		return Collections.emptyList();
	    }
	};
	return new ListView<SchemaTableDTO>(wicketId, superiorLevelsModel) {

	    private static final long serialVersionUID = 1L;

	    @Override
	    protected void populateItem(final ListItem<SchemaTableDTO> item) {
		String nameLevel = item.getModelObject().getNameLevel();

		// For names A, B, C at indexes 0, 1, 2 the labels are "A", " > B" and " > C", which read
		// as "A > B > C".
		if (item.getIndex() > 0) {
		    nameLevel = " > " + nameLevel;
		}
		item.add(new Label("title", nameLevel));

	    }
	};
    }

    public FormComponent getLabelProvider() {
	return getTargetField();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void copyValue(Serializable src, Serializable dst) {
	// Copies the value of the "superiorLevel" property from src to dst.
	DESARCopyEditor.copyPropertyModel(SUPERIOR_LEVEL, src, dst);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean assignDefaultValuesToEmptyFields(Object values) {
	// En este caso siempre se asigna el valor por defecto
	return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void assignDefaultValues(Object defaultValue) {

	// A bare value such as "12" follows the old path and is taken as an id; "excludeLevel='SF'
	// idItemBase='1'" is parsed as pairs.
	if (isOldFormat(defaultValue)) {
	    log.debug("isOldFormat - true");
	    Integer idEntity = DefaultValues.obtainDefaultIntegerValue(defaultValue);
	    setIdEntityModel(idEntity);

	    // inicializa este parámetro si está vacío
	    if (Strings.isEmpty(excludeThisDescriptionLevelAndBelow)) {
		excludeThisDescriptionLevelAndBelow = "PI";
	    }

	} else {
	    // The resolver maps each path to its value. Entries are applied in map order, so if
	    // several set the id, the last one wins.
	    Map<String, String> defaultValues = defaultValuesResolver.parse(defaultValue);

	    for (Map.Entry<String, String> entry : defaultValues.entrySet()) {
		String path = entry.getKey();
		String value = entry.getValue();

		if (path != null && value != null) {

		    // Keys other than excludeLevel and idItemBase are ignored without a log.
		    // Integer.parseInt throws NumberFormatException when an idItemBase value is not a
		    // number.
		    if (path.equals("excludeLevel")) {
			excludeThisDescriptionLevelAndBelow = value;
		    } else if (path.equals("idItemBase")) {
			setIdEntityModel(Integer.parseInt(value));
		    }
		} else if (value != null) {
		    /*
		     * Si solo se indica el valor (sin especificar la ruta) asume
		     * que es el idEntity del nivel superior por defecto
		     */
		    setIdEntityModel(Integer.parseInt(value));
		} else if (log.isWarnEnabled()) {
		    // This is reached only when the value is null, whether or not a path was given.
		    log.warn(
			    "No component with path ({}) can be found.  Value ({}) won't be applied.",
			    path, value);
		}
	    }
	}
    }

    /**
     * Asigna el idEntity al model object de nivel superior
     *
     * @param idEntity
     *            Valor de idEntity del nivele superior
     */
    private void setIdEntityModel(Integer idEntity) {

	// A null id clears the selection rather than leaving the previous value.
	if (idEntity != null) {
	    SchemaTableDTO schemaTableDTO = schemaTableService.getById(idEntity);
	    setModelObject(schemaTableDTO);
	} else {
	    setModelObject(null);
	}
    }

    /**
     * Returns <code>true</code> if the {@code defaultValue} param is
     * considered from the old format. This format was like :
     * <code>Identificador</code>.
     * <p>
     * As the new one:
     *
     * <pre>
     *
     * excludeLevel='SF' idItemBase='1'
     * <pre>
     *
     * <code>
     * defaultValue.toString().indexOf("=") <= 0;
     * </code>
     *
     * @param defaultValue
     *            the default value to be considered
     * @return
     */
    private boolean isOldFormat(final Object defaultValue) {
	// Only an "=" after the first character marks the new format: "12" gives -1 and is old,
	// "idItemBase='1'" gives 10 and is new, and "=1" gives 0 and is old.
	return !(defaultValue.toString().indexOf("=") > 0);
    }

    @Override
    protected boolean useSchemaTableNavBrowsePanel() {
	return true;
    }

    @Override
    protected SchemaTableNavBrowsePanel buildSchemaTableNavBrowsePanel(
	    String id, IModel<SchemaTableDTO> model) {

	// The PropertyModel reads the field through its getter each time, so later changes from
	// assignDefaultValues or the setter reach the panel without rebuilding it.
	IModel<String> excludedDescriptionLevelModel = new PropertyModel(
		this, "excludeThisDescriptionLevelAndBelow");

	return new SchemaTableNavBrowsePanel(id, model,
		excludedDescriptionLevelModel, getComponentsToBeUpdated()) {

	    private static final long serialVersionUID = 1L;

	    @Override
	    protected SchemaTableService getSchemaTableService() {
		return SuperiorLevel.this.getSchemaTableService();
	    }
	};
    }

    /**
     * get("nameLevel") must find a child here; if it returns null, the getParent call throws. The
     * container is looked up through nameLevel's parent. If this runs before the constructor has
     * added the container, that lookup returns null and only nameLevel is listed.
     */
    private ArrayList<Component> getComponentsToBeUpdated() {
	ArrayList<Component> componentsToBeUpdated = new ArrayList<Component>();
	Component nameLevelComponent = get("nameLevel");
	componentsToBeUpdated.add(nameLevelComponent);
	if (nameLevelComponent.getParent() != null) {
	    Component superiorLevelsContainerComponent = nameLevelComponent
		    .getParent().get("superiorLevelsContainer");
	    if (superiorLevelsContainerComponent != null) {
		componentsToBeUpdated.add(superiorLevelsContainerComponent);
	    }
	}
	return componentsToBeUpdated;
    }

    @Override
    public boolean isRequiredEditor() {
	// The required flag lives on this component itself, so isRequiredEditor and setRequiredEditor
	// use the same state.
	return isRequired();
    }

    @Override
    public void setRequiredEditor(boolean required) {
	setRequired(required);
    }

    @Override
    public String getLabelEditor() {
	// No label set gives null rather than an empty string.
	final IModel<String> label = getLabel();
	return label == null ? null : label.getObject();
    }

    @Override
    public void setLabelEditor(final String label) {
	// The label is fixed to the given string, captured when this method is called.
	setLabel(new AbstractReadOnlyModel<String>() {
	    private static final long serialVersionUID = 1L;

	    @Override
	    public String getObject() {
		return label;
	    }
	});
    }

    @Override
    public void init(String rawInitEditorValues) {
	// A null or empty configuration leaves the editor as it is; anything else is applied to this
	// component as JSON configuration.
	if (!Strings.isEmpty(rawInitEditorValues)) {
	    JSonEditorConfigurator.assignConfigForComponents(rawInitEditorValues, this);
	}
    }

    /**
     * The PropertyModel in buildSchemaTableNavBrowsePanel refers to this getter and setter by the
     * property name "excludeThisDescriptionLevelAndBelow", so renaming them breaks the browse
     * panel's model.
     */
    public String getExcludeThisDescriptionLevelAndBelow() {
	return excludeThisDescriptionLevelAndBelow;
    }

    public void setExcludeThisDescriptionLevelAndBelow(
	    String excludeThisDescriptionLevelAndBelow) {
	this.excludeThisDescriptionLevelAndBelow = excludeThisDescriptionLevelAndBelow;
    }
}
