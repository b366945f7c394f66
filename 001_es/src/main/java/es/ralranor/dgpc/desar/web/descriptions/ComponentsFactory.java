/*
 * Builds the Wicket editor component for one field from the FieldDTO's class name, label and
 * required flag. getComponent loads the class by name and picks a construction path from the
 * interfaces it implements. IDESAREditor classes, and classes matching none of the interfaces, are
 * constructed directly with id, model, label and required. IDESARComponent classes are wrapped in
 * a SimpleLabelEditor and IDESARComponentLabel classes in a SimpleComponentLabelEditor, and the
 * inner editor is built only when the wrapper asks for its child. Every path ends in
 * tryToInstantiateNewInstance, which tries constructors with one fixed argument array until one
 * succeeds.
 */
package es.ralranor.dgpc.desar.web.descriptions;

import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.dgpc.desar.web.descriptions.editors.SimpleComponentLabelEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.SimpleLabelEditor;
import es.ralranor.utils.ClassUtils;

import java.io.Serializable;
import java.lang.reflect.Constructor;

import org.apache.wicket.Component;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.IModel;
import org.elbetor.web.widgets.interfaces.IDESARComponent;
import org.elbetor.web.widgets.interfaces.IDESARComponentLabel;
import org.elbetor.web.widgets.interfaces.IDESAREditor;
import org.elbetor.web.widgets.interfaces.IDESARRequirable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fábrica de componentes Wicket para la edición de campos.
 */
public class ComponentsFactory implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(ComponentsFactory.class);

    /**
     * {@link Serializable}
     */
    private static final long serialVersionUID = 1L;

    /**
     * Callers must handle a null result: anything thrown here, including ClassNotFoundException
     * for an unknown class name, is caught and yields null instead of a component.
     */
    public static Component getComponent(final String id, final FieldDTO fieldDTO,
            final IModel model) {
        if (log.isDebugEnabled()) {
            log.debug("getComponent() - start, id:{}. {}", id, fieldDTO);
        }

        String label = fieldDTO.getLabel();
        Boolean required = fieldDTO.getRequiered();
        String type = fieldDTO.getClassName();
        try {
            Class editorClass = Class.forName(type);
            Component component = null;
            // The checks run in this order, so a class implementing several of the interfaces
            // takes the first matching branch, and IDESAREditor wins over the two wrapper paths.
            if (IDESAREditor.class.isAssignableFrom(editorClass)) {
                if (log.isTraceEnabled()) {
                    log.trace("getComponent() - Editor de tipo IDESAREditor", type);
                }
                Object[] arglist = new Object[] { id, model, label, required };
                component = newDESAREditor(editorClass, arglist);
            } else if (IDESARComponent.class.isAssignableFrom(editorClass)) {
                if (log.isTraceEnabled()) {
                    log.trace("getComponent() - Editor de tipo IDESARComponent", type);
                }
                // required is unboxed from Boolean to the boolean parameter here and in the next
                // branch, so a null flag raises NullPointerException, which lands in the catch
                // below and gives a null result.
                component = newDESARComponentEditor(editorClass, id, model, label, required);
            } else if (IDESARComponentLabel.class.isAssignableFrom(editorClass)) {
                if (log.isTraceEnabled()) {
                    log.trace("getComponent() - Editor de tipo IDESARComponentLabel", type);
                }
                component = newDESARComponentLabelEditor(editorClass, id, model, label, required);
            } else {
                if (log.isWarnEnabled()) {
                    log.warn("El editor {} no implementa niguno de los la interfces conocidos.",
                            type);
                }
                // A class that implements none of the known interfaces is still attempted with the
                // four-argument list, so it works if it has a constructor matching (id, model,
                // label, required).
                Object[] arglist = new Object[] { id, model, label, required };
                component = newDESAREditor(editorClass, arglist);
            }

            if (log.isTraceEnabled()) {
                log.trace("getComponent() - Editor correctamente {} instanciado - end", type);
            }
            return component;
        } catch (Throwable e) {
            log.error("No se ha podido crear el editor '{}' de tipo '{}'.", new Object[] { id,
                    type });
            log.error("Exception:", e);

            if (log.isDebugEnabled()) {
                log.debug("getComponent() - end");
            }
            return null;
        }

    }

    private static Component newDESARComponentLabelEditor(final Class editorClass,
            final String id, final IModel model, final String label, final boolean required)
            throws Exception {
        // The inner IDESARComponentLabel is not built here. The anonymous subclass creates it in
        // newDESARComponentLabel when SimpleComponentLabelEditor calls that hook, using the
        // captured editorClass, id, label and required.
        return new SimpleComponentLabelEditor(id, model, label, required) {
            /**
             * {@link Serializable}
             */
            private static final long serialVersionUID = 1L;

            @Override
            protected IDESARComponentLabel newDESARComponentLabel(IModel model) {
                try {
                    // The outer id is reused for the inner component, unlike
                    // newDESARComponentEditor, which uses the id chosen by its wrapper. label and
                    // required are applied afterwards, and only if the instance is
                    // IDESARRequirable.
                    Object[] arglist = new Object[] { id, model };
                    return (IDESARComponentLabel) tryToInstantiateNewInstance(editorClass, arglist,
                            label, required);
                } catch (Exception e) {
                    // This runs when the wrapper builds its child, outside getComponent's try
                    // block, so failures surface as WicketRuntimeException instead of a null
                    // result.
                    throw new WicketRuntimeException("No se ha podido instanciar el editor "
                            + editorClass.getName(), e);
                }
            }

            @Override
            protected String getCssClass() {
                // The CSS class is derived from editorClass's name through
                // ClassUtils.getClassName, so each wrapped editor type gets its own class.
                return ClassUtils.getClassName(editorClass.getName());
            }
        };
    }

    private static Component newDESARComponentEditor(final Class editorClass, final String id,
            final IModel model, final String label, final boolean required) throws Exception {
        return new SimpleLabelEditor(id, model, label, required) {
            /**
             * {@link Serializable}
             */
            private static final long serialVersionUID = 1L;

            @Override
            protected Component newChildComponent(final String idChild, final IModel modelChild) {
                try {
                    // The child is given the id and model that SimpleLabelEditor passes to the
                    // hook, not the outer ones.
                    Object[] arglist = new Object[] { idChild, modelChild };
                    return tryToInstantiateNewInstance(editorClass, arglist, label, required);
                } catch (Exception e) {
                    throw new WicketRuntimeException(e);
                }
            }

            @Override
            protected String getCssClass() {
                return ClassUtils.getClassName(editorClass.getName());
            }
        };
    }

    private static Component newDESAREditor(final Class editorClass, final Object[] arglist)
            throws Exception {
        // Direct editors get no IDESARRequirable setup, so label and required reach them only as
        // constructor arguments.
        return tryToInstantiateNewInstance(editorClass, arglist);
    }

    /**
     * Prueba todos los constructores existentes en la clase {@code editorClass} hasta encontrar uno
     * que pueda ejecutarse con exito.
     * @param editorClass Editor a instanciar.
     * @param arglist argumentos del constructor específico.
     * @return Componente Wicket
     * @throws Exception
     */
    private static Component tryToInstantiateNewInstance(Class editorClass, Object[] arglist)
            throws Exception {
        Exception e = null;
        // Constructors are tried in the order getDeclaredConstructors reports them, and that order
        // is unspecified, so when several constructors fit the arguments, which one is used is not
        // fixed.
        Constructor[] ctorlist = editorClass.getDeclaredConstructors();
        for (int i = 0; i < ctorlist.length; i++) {
            Constructor constructor = editorClass.getConstructor(ctorlist[i].getParameterTypes());
            Component component = null;
            try {
                // newInstance throws IllegalArgumentException when the argument count or types do
                // not fit; that exception is caught, so a non-matching constructor just moves the
                // loop on. For example, with arglist {id, model} a three-parameter constructor
                // fails and a (String, IModel) one succeeds.
                component = (Component) constructor.newInstance(arglist);

                return component;
            } catch (Exception e2) {
                e = e2;
            }
        }
        // Only the exception from the last attempted constructor is rethrown; earlier failures are
        // dropped.
        throw e;
    }

    /**
     * Establece los campos {@link IDESARRequirable#setLabelEditor(String)} y
     * {@link IDESARRequirable#setRequiredEditor(boolean)} de Component.
     * @param editorClass clase del editor que implemente {@link IDESARRequirable}
     * @param arglist argumentos del constructur del editor.
     * @param label
     * @param required
     * @return Componente Wicket instaciado con los parametros {@code arglist}.
     * @throws Exception
     */
    private static Component tryToInstantiateNewInstance(Class editorClass, Object[] arglist,
            String label, boolean required) throws Exception {
        Component component = tryToInstantiateNewInstance(editorClass, arglist);
        // Components that do not implement IDESARRequirable are returned unchanged, and label and
        // required are ignored for them.
        if (component instanceof IDESARRequirable) {
            IDESARRequirable requirable = (IDESARRequirable) component;

            requirable.setRequiredEditor(required);
            log.debug("setLabelEditor(" + label + ")");
            requirable.setLabelEditor(label);

        }
        return component;
    }
}
