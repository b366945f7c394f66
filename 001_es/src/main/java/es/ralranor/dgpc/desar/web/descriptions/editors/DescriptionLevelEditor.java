package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.components.DescriptionLevel;
import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.ComponentConfigPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GenericLabelFieldPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.PathValuePOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.StandardDefaultValuePOJO;
import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.utils.Strings;

import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Groups two level pickers, one for search and one archival bound to MARC 351 c. Their setup comes
 * from JSON passed to init.
 */
public class DescriptionLevelEditor extends AbstractLabelEditor {

    private static final Logger log = LoggerFactory.getLogger(DescriptionLevelEditor.class);

    private DescriptionLevel descriptionLevelSearch;
    private GenericDropDownChoiceEditor descriptionLevelSearchArchivist;
    private String descriptionLevelSearchId = "descriptionLevelSearch";
    private String descriptionLevelArchivistId = "descriptionLevelArchivist";
    private IModel model;

    public DescriptionLevelEditor(String id, IModel model, String label, boolean required) {
        super(id, model, label, required);
        // Kept so the archival picker's model can be rebuilt later from the MARC field and
        // subfield in the JSON.
        this.model = model;
        descriptionLevelSearch = new DescriptionLevel(descriptionLevelSearchId, model, "Búsqueda", required);
        add(descriptionLevelSearch);
        descriptionLevelSearchArchivist = new GenericDropDownChoiceEditor(descriptionLevelArchivistId,
                                                                          new MarcModel(model, "351", 'c'),
                                                                          "Archivístico", required);
        // Builds the picker's inner fields first, so later configuration can reach getField().
        descriptionLevelSearchArchivist.getInitFields();
        add(descriptionLevelSearchArchivist);
    }

    /**
     * Permite carga la configurcaciones asociadas a cada componente ce esta
     * agrupación
     * @param rawInitEditorValues String, Cadena JSonc con las configuración de
     *                                    la agrupación y de los componentes que
     *                                    la forman
     */
    @Override
    public void init(String rawInitEditorValues) {
        log.debug("rawInitEditorValues {}: ", rawInitEditorValues);
        // Skips component configuration for a null or empty string. Even so, the group
        // configuration is parsed below with the same input.
        if (!Strings.isEmpty(rawInitEditorValues)) {
            JSonEditorConfigurator.assignConfigForComponents(rawInitEditorValues, this);            
        }
        //Escogo la configuración inicial de la agrupación
        GenericLabelFieldPOJO pojo = getInitEditorValues(rawInitEditorValues);
        // When no group configuration could be read, the components keep the settings from the
        // constructor.
        if (pojo != null) {
            //Si existe parto configuración me la asigno a cada componente
            createComponentsInitValue(pojo);
        }
    }

    /**
     * Permite asignar a cada componente de la agrupación la configuración
     * pasada y el modelo Marc para el que se ha creado la agrupación
     * @param pojo {@link GenericLabelFieldPOJO} POJO que me contiene la
     * configuración de la agrupación y de los componentes que la forman;
     * tambien contendrá un modelo Marc. De acuerdo a los campos Marc
     * proporcionados y los requesitos de ocuración, ql cada componente se le
     * asiganrá un modelo Marc
     */
    private void createComponentsInitValue(GenericLabelFieldPOJO pojo) {
        for (ComponentConfigPOJO configPOJO : pojo.getComponents()) {
            String componentPath = configPOJO.getComponentPath();
            // Component paths must match the ids given in the constructor exactly. Any other path
            // aborts the whole configuration with a RuntimeException.
            if (componentPath.equals(descriptionLevelSearchId)) {
                //Selecciono el componente
                descriptionLevelSearch.setConfigPOJO(configPOJO);
            }
            else if (componentPath.equals(descriptionLevelArchivistId)) {
                //Primero debo asignar la configuracón al componente para poder iniciarlo
                descriptionLevelSearchArchivist.setConfigPOJO(init(configPOJO, descriptionLevelSearchArchivist));
                //Lo inicio
                descriptionLevelSearchArchivist.getField().setChoices(descriptionLevelSearchArchivist.getChoices());
                //Cambio el modelo para hacerlo específico
                MarcPOJO marcPOJO = JSonEditorConfigurator.getMarcPOJO(configPOJO);
                // Replaces the constructor's 351 c binding with the field and subfield named in
                // the JSON, still on top of the same outer model.
                descriptionLevelSearchArchivist.setDefaultModel(new MarcModel(model,
                                                                              marcPOJO.getModelMarcfield(),
                                                                              marcPOJO.getModelMarcSubfield()));
            }
            else {
                // Fails hard so that an unknown path in the configuration cannot go unnoticed.
                throw new RuntimeException("El path "+componentPath+" encontrado no es un componente válido");
            }
        }
    }

    /**
     * Por cada path de componente asignamos al correspondiente componente su
     * valor por defecto, definido en el objeto JSon
     * @param defaultValue Object
     */
    @Override
    public void assignDefaultValues(Object defaultValue) {
        log.debug("assignDefaultValues('{}')", defaultValue);
        JsonResolver<StandardDefaultValuePOJO> resolver = new JsonResolver<>();
        // Each matching component receives the whole default-value object, not only its own entry.
        // A path listed twice assigns defaults twice.
        StandardDefaultValuePOJO standardDefaultValuePOJO = resolver.getPOJO(defaultValue, StandardDefaultValuePOJO.class);
        for(PathValuePOJO pathValuePOJO : standardDefaultValuePOJO.getDefaultValues()) {
            //Escojo el path 
            String componentPath = pathValuePOJO.getComponentPath();
            if (componentPath.equals(descriptionLevelSearchId)) {
                //Selecciono el componente
                descriptionLevelSearch.assignDefaultValues(defaultValue);
            }
            else if (componentPath.equals(descriptionLevelArchivistId)) {
                descriptionLevelSearchArchivist.assignDefaultValues(defaultValue);
            }
            else {
                // As in configuration, an unknown path stops default assignment, and paths already
                // processed keep their values.
                throw new RuntimeException("El path "+componentPath+" encontrado no es un componente válido");
            }
        }
    }

    /**
     * Toma la configuración de la agrupación que está contenida en el objeto
     * @param rawInitEditorValues String, Cadena JSonc con las configuración de
     *                                    la agrupación y de los componentes que
     *                                    la forman
     * @Return {@link GenericLabelFieldPOJO} La configuración inicial de la
     * agrupación
     */
    private GenericLabelFieldPOJO getInitEditorValues(Object rawInitEditorValues) {
        // Parses the same raw input that init checked for emptiness; the result can be null, and
        // init handles that case.
        JsonResolver<GenericLabelFieldPOJO> resolver = new JsonResolver<>();
        return resolver.getPOJO(rawInitEditorValues, GenericLabelFieldPOJO.class);
    }
}
