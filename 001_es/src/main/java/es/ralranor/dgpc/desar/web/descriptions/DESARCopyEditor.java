/*
 * Copies edited field values from a source object to a destination object. Each single-value copy
 * builds two models of the same kind, one over src and one over dst, with the same tag, code,
 * indicator or property expression, and then moves the value across. The container-level methods
 * walk a Wicket component tree. copyValuesInChildren hands the copy to each IDESARCopyEditor,
 * copyValuesInChildrenByModelType dispatches on each child's model type, and
 * copyDataFieldEditedInChildren collects the MARC tags bound by child models and replaces dst's
 * data fields for those tags with copies of src's.
 */
package es.ralranor.dgpc.desar.web.descriptions;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.model.MarcDataFieldListModel;
import es.ralranor.dgpc.desar.web.model.MarcIndicatorModel;
import es.ralranor.dgpc.desar.web.model.MarcListModel;
import es.ralranor.dgpc.desar.web.model.MarcModel;
import es.ralranor.dgpc.desar.web.model.MarcPropertyModel;
import es.ralranor.dgpc.desar.web.model.MarcSubfieldListModel;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.elbetor.web.widgets.interfaces.IDESARComponent;
import org.elbetor.web.widgets.interfaces.IDESARComponentLabel;
import org.elbetor.web.widgets.interfaces.IDESARCopyEditor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase {@code utilidad} para cualquier implementación
 * {@link IDESARCopyEditor}.
 */
public class DESARCopyEditor {

    private static final Logger log = LoggerFactory.getLogger(DESARCopyEditor.class);

    /**
     * Constructor
     */
    private DESARCopyEditor() {
        /* non-public */
    }

    /**
     * Only the tag and code are read from the given model; the object it wraps is not used, and
     * the copy runs against src and dst.
     */
    public static void copyMarcModel(final MarcModel marcModel, final Serializable src,
            final Serializable dst) {
        String tag = marcModel.getTag();
        char code = marcModel.getCode();

        copyMarcModel(tag, code, src, dst);
    }

    @SuppressWarnings("rawtypes")
    public static void copyMarcModel(final String tag, final char code, final Serializable src,
            final Serializable dst) {
        // Both models share the tag and code, so the value read from src's field is written to the
        // same field position in dst.
        IModel srcModel = new MarcModel(new Model(src), tag, code);
        IModel dstModel = new MarcModel(new Model(dst), tag, code);

        // Nothing is written when src holds no value, so an empty source field never clears dst.
        copyModelObject(srcModel, dstModel);
    }

    /**
     * Works like copyMarcModel, but selects one indicator of the tag instead of a subfield code.
     */
    public static void copyMarcIndicatorModel(final MarcIndicatorModel model,
            final Serializable src, final Serializable dst) {
        String tag = model.getTag();
        MarcIndicatorModel.Indicator indicator = model.getIndicator();

        copyMarcIndicatorModel(tag, indicator, src, dst);
    }

    @SuppressWarnings("rawtypes")
    public static void copyMarcIndicatorModel(final String tag,
            final MarcIndicatorModel.Indicator indicator, final Serializable src,
            final Serializable dst) {
        IModel srcModel = new MarcIndicatorModel(new Model(src), tag, indicator);
        IModel dstModel = new MarcIndicatorModel(new Model(dst), tag, indicator);

        copyModelObject(srcModel, dstModel);
    }

    public static void copyPropertyModel(final String expression, final Serializable src,
            final Serializable dst) {
        // Unlike the MARC variants, this copies without a null check, so a null property in src
        // overwrites dst's value with null.
        IModel srcModel = new PropertyModel(src, expression);
        IModel dstModel = new PropertyModel(dst, expression);

        @SuppressWarnings("unchecked")
        Object srcObject = srcModel.getObject();
        dstModel.setObject(srcObject);
    }

    /**
     * Permite {@code copiar} el valor de un {@link MarcDataFieldListModel}.
     * @param marcModel
     * @param src
     * @param dst
     */
    public static void copyMarcDataFieldListModel(final MarcDataFieldListModel marcModel,
            final Serializable src, final Serializable dst) {

        // Only the tag matters: the whole list of data fields with that tag is moved as one model
        // object.
        String tag = marcModel.getTag();
        copyMarcDataFieldListModel(tag, src, dst);
    }

    /**
     * Permite {@code copiar} el valor de un {@link MarcDataFieldListModel}.
     * @param tag
     * @param src
     * @param dst
     */
    @SuppressWarnings("rawtypes")
    public static void copyMarcDataFieldListModel(final String tag, final Serializable src,
            final Serializable dst) {
        // Each list model reads the "marcRecord" property of its object, so both src and dst must
        // expose that property.
        IModel srcModel = new MarcDataFieldListModel(new PropertyModel(new Model(src),
                "marcRecord"), tag);
        IModel dstModel = new MarcDataFieldListModel(new PropertyModel(new Model(dst),
                "marcRecord"), tag);

        copyModelObject(srcModel, dstModel);
    }

    /**
     * Copia los valores de un subcampo de la lista de {@link DataField} que se recupera de
     * {@link DescriptionDTO#getMarcRecord()}
     * @param marcModel
     * @param src
     * @param dst
     */
    public static void copyMarcSubfieldListModel(final MarcSubfieldListModel marcModel,
            final Serializable src, final Serializable dst) {
        String tag = marcModel.getTag();
        char code = marcModel.getCode();
        copyMarcSubfieldListModel(tag, code, src, dst);
    }

    @SuppressWarnings({
            "unchecked", "rawtypes" })
    public static void copyMarcSubfieldListModel(final String tag, final char code,
            final Serializable src, final Serializable dst) {
        // These models come from ofDescriptionDTO, which is given the plain object model rather
        // than a "marcRecord" property model as in the data-field variant.
        IModel srcModel = MarcSubfieldListModel.ofDescriptionDTO(new Model(src), tag, code);
        IModel dstModel = MarcSubfieldListModel.ofDescriptionDTO(new Model(dst), tag, code);

        copyModelObject(srcModel, dstModel);
    }

    /**
     * Copia los valores de los componentes Wicket que implementen
     * {@link IDESARCopyEditor#copyValue(Object, Object)} en el {@code markupContainer}.
     * @param parent Componente Padre.
     */
    protected static void copyValuesInChildren(final MarkupContainer parent, final Serializable src,
            final Serializable dst) {
        // Wicket's visitChildren walks every descendant of parent, not only its direct children.
        parent.visitChildren(new Component.IVisitor<Component>() {

            @Override
            public Object component(Component component) {
                // A copy editor handles its own subtree, so its descendants are skipped and
                // nothing below it is copied twice.
                if (component instanceof IDESARCopyEditor) {
                    log.debug("Copiando valores del componente {}", component.getClass());
                    IDESARCopyEditor copyEditor = (IDESARCopyEditor) component;
                    copyEditor.copyValue(src, dst);
                    return CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
                } else if (component instanceof IDESARComponent
                        || component instanceof IDESARComponentLabel) {
                    // An editor that cannot copy itself aborts the whole walk. So every
                    // IDESARComponent or IDESARComponentLabel below parent must also implement
                    // IDESARCopyEditor, unless an enclosing copy editor already covers it.
                    String msg = MessageFormat
                            .format("El componente {0} no proporciona una implementacion de la"
                                    + " interfaz IDESARCopyEditor.", component.getClass());
                    throw new WicketRuntimeException(msg);
                }

                // Other components are passed through so that their descendants are still
                // examined.
                return CONTINUE_TRAVERSAL;
            }
        });
    }

    /**
     * Copia los valores de {@code DataField} que han sido editados en el componente Padre.
     * @param parent Componente padre
     */
    public static void copyDataFieldEditedInChildren(final MarkupContainer parent,
            final Serializable src, final Serializable dst) {
        // The tags come from the models bound beneath parent, and the overload below then replaces
        // dst's fields tag by tag.
        Set<String> tagsEdited = getTagsEditedByWicketContainer(parent);

        copyDataFieldEditedInChildren(tagsEdited, src, dst);
    }

    /**
     * Callers may also pass their own tag set. An empty set leaves dst's record unchanged, though
     * both objects are still checked to be ItemDTO instances.
     */
    @SuppressWarnings("unchecked")
    public static void copyDataFieldEditedInChildren(final Set<String> tagsEdited,
            final Serializable src, final Serializable dst) {
        log.debug("copyDataFieldEditedInChildren - start");

        MarcFactory factory = MarcFactory.newInstance();
        // Both objects must be ItemDTO instances, otherwise getAssociatedMarcRecord throws before
        // anything is copied.
        Record srcRecord = getAssociatedMarcRecord(src);
        Record dstRecord = getAssociatedMarcRecord(dst);

        for (Object tagObject : tagsEdited) {
            String tag = (String) tagObject;
            List dataFieldsToBeCopied = srcRecord.getVariableFields(tag);
            log.debug("DataFields tag#{} encontrados:{}", tag, dataFieldsToBeCopied.size());
            // Every existing field with this tag is removed from dst first, so dst ends up
            // mirroring src for the tag. For example, with two 650 fields in src and three in dst,
            // dst keeps only the two copied from src; a tag absent from src leaves dst with none.
            for (Object existingObject : dstRecord.getVariableFields(tag)) {
                dstRecord.removeVariableField((VariableField) existingObject);
            }
            for (Object dataFieldObject : dataFieldsToBeCopied) {
                DataField df = (DataField) dataFieldObject;
                char ind1 = df.getIndicator1();
                char ind2 = df.getIndicator2();
                // New field and subfield objects are built through the factory, so dst's record
                // does not hold the same DataField or Subfield instances as src's.
                DataField dstDf = factory.newDataField(tag, ind1, ind2);
                // Carrying over the ids gives each copied field and subfield the same identifier
                // as its source.
                dstDf.setId(df.getId());
                for (Subfield sf : df.getSubfields()) {
                    @SuppressWarnings("deprecation")
                    String data = sf.getData();
                    char code = sf.getCode();
                    Subfield dstSf = factory.newSubfield(code, data);
                    dstSf.setId(sf.getId());
                    dstDf.addSubfield(dstSf);
                }
                log.debug("copyDataFieldEditedInChildren - addDataField={}", dstDf);
                dstRecord.addVariableField(dstDf);
            }
        }

        log.debug("copyDataFieldEditedInChildren - end");
    }

    /**
     * Obtiene todos los {tag} usados por los editores MARC.
     * @param parent Componente Padre.
     * @return Conjunto de {tag} usado por subcomponentes del {@code parent}
     */
    private static Set<String> getTagsEditedByWicketContainer(final MarkupContainer parent) {
        // A HashSet is used, so a tag bound by several child components is processed only once in
        // the copy.
        final Set<String> tagsEdited = new HashSet<String>();
        parent.visitChildren(new Component.IVisitor<Component>() {

            @Override
            public Object component(final Component component) {
                // Every component is checked, including those nested inside already matched ones,
                // because this visitor always continues the traversal.
                final IModel<?> model = component.getDefaultModel();
                if (model != null) {
                    addMarcTagsFromModel(model);
                }
                return CONTINUE_TRAVERSAL;
            }

            @SuppressWarnings({
                    "rawtypes", "deprecation" })
            private void addMarcTagsFromModel(final IModel<?> model) {
                // MarcPropertyModel adds no tag, and models of any other type are ignored, so
                // fields bound only through them are not replaced by
                // copyDataFieldEditedInChildren.
                if (model instanceof MarcModel) {
                    tagsEdited.add(((MarcModel) model).getTag());
                } else if (model instanceof MarcIndicatorModel) {
                    tagsEdited.add(((MarcIndicatorModel) model).getTag());
                } else if (model instanceof MarcDataFieldListModel) {
                    tagsEdited.add(((MarcDataFieldListModel) model).getTag());
                } else if (model instanceof MarcPropertyModel) {
                    // NOTE: por ahora no hay nada.
                } else if (model instanceof MarcSubfieldListModel) {
                    tagsEdited.add(((MarcSubfieldListModel) model).getTag());
                } else if (model instanceof MarcListModel) {
                    if (!tagsEdited.contains(((MarcListModel) model).getTag())) {
                        tagsEdited.add(((MarcListModel) model).getTag());
                    }
                }
            }
        });
        if (log.isDebugEnabled()) {
            log.debug("El editor {} mantiene los siguientes tags={}", parent.getClass(), tagsEdited);
        }
        return tagsEdited;
    }

    /**
     * Utilidad para recuperar el {@link Record} encapsulado en un {@code marcRecord}. En otras
     * palabas, se recupera {@code ItemDTO#getMarcRecord()}.
     * @param object
     * @return
     * @throws WicketRuntimeException Si {@code object} no es un
     * {@code es.ralranor.dgpc.desar.service.dto.ItemDTO}
     */
    private static Record getAssociatedMarcRecord(final Serializable object) {
        // A null object also fails this check, and the message then says "null" instead of a class
        // name.
        if (!(object instanceof ItemDTO)) {
            throw new WicketRuntimeException("Object inside model is "
                    + (object == null ? "null" : object.getClass().getName()) + "and must "
                    + "be of type es.ralranor.dgpc.desar.service.dto.ItemDTO.");
        }

        ItemDTO descriptionDTO = (ItemDTO) object;
        return descriptionDTO.getMarcRecord();
    }

    /**
     * Copia los valores de los subcomponentes de {@code parent} según el tipo de su modelo MARC.
     * @param parent
     * @param src
     * @param dst
     */
    protected static void copyValuesInChildrenByModelType(final MarkupContainer parent,
            final Serializable src, final Serializable dst) {
        log.debug("copyValuesInChildrenByModelType - start");

        parent.visitChildren(new Component.IVisitor<Component>() {

            @Override
            @SuppressWarnings("rawtypes")
            public Object component(Component component) {

                // getDefaultModel may return null; null matches none of the checks and falls
                // through to continued traversal.
                IModel model = component.getDefaultModel();
                // After a component's model is copied, the walk does not descend into its
                // children, so nested components bound to the same data are not copied again.
                // MarcListModel is not handled here, even though it contributes tags in
                // getTagsEditedByWicketContainer.
                if (model instanceof MarcModel) {
                    log.debug("MarcModel - Copiando valores del componente {}", component.getClass());
                    DESARCopyEditor.copyMarcModel((MarcModel) model, src, dst);
                    log.debug("MarcModel - dst={}", dst);
                    return CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
                } else if (model instanceof MarcIndicatorModel) {
                    log.debug("MarcIndicatorModel - Copiando valores del componente {}",
                            component.getClass());
                    DESARCopyEditor.copyMarcIndicatorModel((MarcIndicatorModel) model, src, dst);
                    log.debug("MarcIndicatorModel - dst={}", dst);
                    return CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
                } else if (model instanceof MarcDataFieldListModel) {
                    log.debug("MarcDataFieldListModel - Copiando valores del componente {}",
                            component.getClass());
                    DESARCopyEditor
                            .copyMarcDataFieldListModel((MarcDataFieldListModel) model, src, dst);
                    log.debug("MarcDataFieldListModel - dst={}", dst);
                    return CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
                } else if (model instanceof MarcPropertyModel) {
                    // NOTE: por ahora no hay nada.
                } else if (model instanceof MarcSubfieldListModel) {
                    log.debug("MarcSubfieldListModel - Copiando valores del componente {}",
                            component.getClass());
                    DESARCopyEditor.copyMarcSubfieldListModel((MarcSubfieldListModel) model, src,
                            dst);
                    log.debug("MarcSubfieldListModel - dst={}", dst);
                    return CONTINUE_TRAVERSAL_BUT_DONT_GO_DEEPER;
                }

                // Components with other models, or with none, let the walk descend into their
                // children.
                return CONTINUE_TRAVERSAL;
            }
        });

        log.debug("copyValuesInChildrenByModelType - end");
    }

    /**
     * Copia el valor de {@code srcModel} a {@code dstModel} si no es nulo.
     * @param srcModel
     * @param dstModel
     */
    @SuppressWarnings({
            "rawtypes", "unchecked" })
    private static void copyModelObject(IModel srcModel, IModel dstModel) {
        Object srcObject = srcModel.getObject();
        if (null != srcObject) {
            dstModel.setObject(srcObject);
        }
    }
}
