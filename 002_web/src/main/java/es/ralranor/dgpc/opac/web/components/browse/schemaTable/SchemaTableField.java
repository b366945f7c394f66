/*
 * Provides a form component for choosing a classification-table level: a read-only text field
 * shows the chosen level's name, and a link opens a modal picker. The picker is either a tree
 * panel or a navigation panel, chosen from the OPAC settings each time the link builds it. Both
 * pickers read and write the superiorLevel field through a property model. setSchemaTableRootNode
 * copies the current selection into the picker when it is built and before each render until it is
 * shown. The submitted form value comes from superiorLevel and not from the request text:
 * convertInput and getInput read it, and onBeforeRender reloads it from the component's own model.
 */
package es.ralranor.dgpc.opac.web.components.browse.schemaTable;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.classificationtable.SchemaTreeMutableTreeNode;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.results.CurrentQueryDefSearcher;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.service.IEntityHierarchicalService;
import es.ralranor.web.wicket.components.modal.ModalBrowseLink;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.FormComponentPanel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.string.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Propiedad simple para hacer una búsqueda por el cuadro de clasificación.
 */
public class SchemaTableField extends FormComponentPanel<SchemaTableDTO> {

    private static final Logger log = LoggerFactory.getLogger(SchemaTableField.class);
    @SpringBean
    private OPACSettings opacSettings;
    @SpringBean(name = "monographPortalService")
    private MonographPortalService monographPortalService;
    @SpringBean
    private SchemaTableService schemaTableService;
    static final boolean USE_AJAX_IF_AVAILABLE = true;
    /**
     * Bound through the property path to the name of the level held in superiorLevel, so it shows
     * whatever the picker last selected.
     */
    private TextField<String> schemaTableField = new TextField<String>("nameLevel", new PropertyModel(this, "superiorLevel.nameLevel")) {

        private static final long serialVersionUID = 1L;

        /**
         * Si el texto queda vacío, limpia el nivel seleccionado.
         */
        @Override
        protected void onModelChanged() {
            log.debug("SchemaTableField.TextField.onModelChanged() - start");
            String schemaTableNameLabel = getDefaultModelObjectAsString();
            // An empty text first writes null through the property path into the current level's
            // name, then drops the level itself, so convertInput yields null.
            if (Strings.isEmpty(schemaTableNameLabel)) {
                getDefaultModel().setObject(null);
                superiorLevel = null;
            }
            log.debug("SchemaTableField.TextField.onModelChanged() - end");
        }
    };
    private static final long serialVersionUID = 1L;
    /**
     * Holds the last picker built by the browse link. It stays null until the link first asks for
     * one, and onBeforeRender checks for that.
     */
    private ModalSelectContentPanel<SchemaTableDTO> modalSelectContentPanel;

    public SchemaTableField(String id) {
        super(id);
        // The field is disabled so its value changes only through the picker.
        schemaTableField.setEnabled(false);
        // The tree picker's onSelect repaints this field through AJAX, which needs a markup id.
        schemaTableField.setOutputMarkupId(true);
        add(schemaTableField);

        ModalBrowseLink.ModalBrowseLinkSettings settings = new ModalBrowseLink.ModalBrowseLinkSettings(USE_AJAX_IF_AVAILABLE);
        settings.setAllowMoveAndResize(false);
        // The link's model is the superiorLevel property, so a selection in the picker replaces
        // this component's field directly.
        add(new ModalBrowseLink<SchemaTableDTO>("browseLink", new PropertyModel(this, "superiorLevel"), settings) {

            private static final long serialVersionUID = 1L;

            @Override
            protected ModalSelectContentPanel<SchemaTableDTO> getContentPanel(String id, IModel<SchemaTableDTO> model) {
                if (useSchemaTableNavBrowsePanel()) {
                    modalSelectContentPanel = buildSchemaTableNavBrowsePanel(id, model);
                } else {
                    modalSelectContentPanel = buildSchemaTableBrowsePanel(id, model);
                }
                if (log.isDebugEnabled()) {
                     log.debug("SchemaTableField(String) - ModalSelectContentPanel<SchemaTableDTO> modalSelectContentPanel=" + modalSelectContentPanel);
                }
                // The new panel gets the current selection before it is returned and rendered.
                setSchemaTableRootNode();
                return modalSelectContentPanel;
            }
        });
    }

    protected boolean useSchemaTableNavBrowsePanel() {
        return opacSettings.getUseSchemaTableNavBrowsePanel();
    }

    private SchemaTableBrowsePanel buildSchemaTableBrowsePanel(String id, IModel<SchemaTableDTO> model) {
        // The tree's root comes from the current query, and its depth from the visible-level
        // setting.
        TreeModel treeModel = SchemaTreeMutableTreeNode.model(getRootSchemaTableDTO(), schemaTableService, opacSettings.getVisibleLevels());
        return new SchemaTableBrowsePanel(id, model, treeModel) {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onSelect(AjaxRequestTarget target) {
                super.onSelect(target);
                // The target is null for a non-AJAX request, and then the field is not repainted
                // on its own.
                if (null != target) {
                    target.addComponent(schemaTableField);
                }
            }

            @Override
            protected IEntityHierarchicalService<SchemaTableDTO> getHierarchicalService() {
                // Routing through getSchemaTableService lets subclasses of this field swap the
                // service for the tree as well.
                return (IEntityHierarchicalService) SchemaTableField.this.getSchemaTableService();
            }

        };
    }

    protected SchemaTableNavBrowsePanel buildSchemaTableNavBrowsePanel(String id, IModel<SchemaTableDTO> model) {
        return new SchemaTableNavBrowsePanel(id, model, getComponentsToBeUpdated()) {

            private static final long serialVersionUID = 1L;

            @Override
            protected SchemaTableService getSchemaTableService() {
                return SchemaTableField.this.getSchemaTableService();
            }
        };
    }

    /**
     * Collects what the navigation picker must repaint: the name text field always, and a child
     * named superiorLevelsContainer of the text field's parent (this panel) when one exists.
     */
    private ArrayList<Component> getComponentsToBeUpdated() {
        ArrayList<Component> componentsToBeUpdated = new ArrayList<>();
        Component nameLevelComponent = get("nameLevel");
        componentsToBeUpdated.add(nameLevelComponent);
        if (nameLevelComponent.getParent() != null) {
            Component superiorLevelsContainerComponent = nameLevelComponent.getParent().get("superiorLevelsContainer");
            if (superiorLevelsContainerComponent != null) {
                componentsToBeUpdated.add(superiorLevelsContainerComponent);
            }
        }
        return componentsToBeUpdated;
    }

    protected SchemaTableService getSchemaTableService() {
        return schemaTableService;
    }

    @Override
    protected void onBeforeRender() {
        // The level is reloaded from this component's model on every render, so a value set from
        // outside replaces a stale selection.
        superiorLevel = (SchemaTableDTO) getDefaultModelObject();
        if (modalSelectContentPanel != null) {
            setSchemaTableRootNode();
        }
        super.onBeforeRender();
    }

    private void setSchemaTableRootNode() {
        log.debug("ModalSelectContentPanel=" + modalSelectContentPanel);
        // Once the picker has rendered, its own selection is left alone, so the user's navigation
        // is not reset on re-render.
        if (!modalSelectContentPanel.hasBeenRendered()) {
            if (modalSelectContentPanel instanceof SchemaTableBrowsePanel) {
                // With no level selected the tree gets a null id and nothing is preselected.
                Integer idEntitySelected = (superiorLevel == null) ? null : superiorLevel.getIdEntity();
                log.debug("idEntitySelected = {}", idEntitySelected);

                SchemaTableBrowsePanel schemaTableBrowsePanel = (SchemaTableBrowsePanel) modalSelectContentPanel;
                schemaTableBrowsePanel.setIdEntitySelected(idEntitySelected);
            } else {
                // Every picker that is not the tree variant is treated as the navigation panel,
                // matching the two builders. skipIdEntity is passed only to this variant.
                SchemaTableNavBrowsePanel schemaTableNavBrowsePanel = (SchemaTableNavBrowsePanel) modalSelectContentPanel;
                schemaTableNavBrowsePanel.setSelectedSchemaTableDTO(superiorLevel);
                schemaTableNavBrowsePanel.setSkipIdEntity(skipIdEntity);
            }
        }
    }

    /**
     * Devuelve el objeto que sera la raiz del árbol para el cuadro de clasificación.
     * @return objeto que sera la raiz del árbol
     */
    private IModel<SchemaTableDTO> getRootSchemaTableDTO() {
        // Gathers the search terms of the current query reachable from this component and turns
        // them into a QueryDef that limits the root nodes.
        List<SearchTerm> searchTerms = new CurrentQueryDefSearcher().search(this);
        log.debug("searchTerms = {}", searchTerms);
        IModel<List<SchemaTableDTO>> rootNodesModel = getRootNodesModel(QueryBuilder.build(searchTerms));
        return getRootNodeModel(rootNodesModel);
    }

    /**
     * Devuelve el modelo del nodo raiz.
     * @return nodo raiz.
     */
    private IModel<SchemaTableDTO> getRootNodeModel(IModel<List<SchemaTableDTO>> rootNodesModel) {
        // The root's label is read from the resource key classificationTable.rootLevel.
        IModel<String> model = Model.of(getString("classificationTable.rootLevel"));
        return new SchemaTableRootNodeModel(rootNodesModel, model);
    }
    /**
     * Devuelve los nodos raiz a partir de la consulta.
     *
     * @param queryDef Consulta
     *
     * @return modelo para los nodos raiz.
     */
    private IModel<List<SchemaTableDTO>> getRootNodesModel(QueryDef queryDef) {
        return new SchemaTableRootNodesModel(schemaTableService, monographPortalService, queryDef);

    }

    /**
     * Makes sure {@link convertedInput} has the same value as input.
     */
    @Override
    protected void convertInput() {
        if (log.isDebugEnabled()) {
            log.debug("convertInput() - superiorLevel={}", superiorLevel);
        }
        // The converted value is always the selected DTO, whatever text was posted.
        setConvertedInput(superiorLevel);
    }

    /**
     * The input is the name of the selected level.
     *
     * @see org.apache.wicket.markup.html.form.FormComponent#getInput()
     */
    @Override
    public String getInput() {
        // Gives the selected level's name, or null when none is selected.
        return (superiorLevel == null) ? null : superiorLevel.getNameLevel();
    }

    public String getSuperiorLevelPath() {
        // Gives the selected level's path, or null when no level is selected.
        return (superiorLevel == null) ? null : superiorLevel.getPath();
    }
    /**
     * Holds the current selection. The picker writes it through the property model, an emptied
     * text field clears it, and onBeforeRender reloads it from the model.
     */
    private SchemaTableDTO superiorLevel;
    /**
     * Only takes effect if set before the navigation picker first renders, because
     * setSchemaTableRootNode stops forwarding it after that.
     */
    private Integer skipIdEntity;

    protected SchemaTableDTO getSuperiorLevel() {
        return superiorLevel;
    }

    /**
     * Gives callers the name text field itself, for example to attach behaviours or repaint it.
     */
    public FormComponent<String> getTargetField() {
        return schemaTableField;
    }

    public Integer getSkipIdEntity() {
        return skipIdEntity;
    }

    public void setSkipIdEntity(Integer skipIdEntity) {
        this.skipIdEntity = skipIdEntity;
    }
}
