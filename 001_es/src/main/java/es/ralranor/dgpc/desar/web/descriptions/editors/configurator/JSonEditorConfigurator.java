/*
 * Applies JSON-described settings to Wicket components. A raw value is parsed by JsonResolver into
 * a GlobalInitEditorPOJO. Each of its component entries names a path, which is looked up under a
 * container, and the entry's property map is applied to the component found. The key
 * "validatorPattern" adds a LabelTextValidator. Every other key is set through Wicket's
 * PropertyResolver. For "choices", a string naming an enum is replaced by the enum's constants and
 * the dropdown gets a renderer that shows localized labels. getMarcPOJO reads two MARC keys into a
 * MarcPOJO on its own path, apart from the component configuration.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.configurator;

import es.ralranor.dgpc.desar.web.descriptions.editors.GenericDropDownChoiceEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.GenericLabelTextEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.ComponentConfigPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GlobalInitEditorPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.validator.LabelTextValidator;
import es.ralranor.utils.Assert;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.util.convert.ConverterLocator;
import org.apache.wicket.util.lang.PropertyResolver;
import org.apache.wicket.util.lang.PropertyResolverConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * This class assigns some configuration values to the
 * components involved in jsoneditor
 */
public class JSonEditorConfigurator {

    private static final Logger log = LoggerFactory.getLogger(JSonEditorConfigurator.class);

    /**
     * Assign configuration values to components belonging to the container.
     *
     * @param rawInitEditorValues The component<->configuration data
     *
     * @param container The container in which the components are involved.
     *
     */
    public static GlobalInitEditorPOJO assignConfigForComponents(String rawInitEditorValues, MarkupContainer container) {
        // Parses first, then applies the settings through the private overload, and returns the
        // parsed object so callers can read its other settings.
        return assignConfigForComponents(getInitEditorValues(rawInitEditorValues),container);
    }

    public static GlobalInitEditorPOJO getInitEditorValues(Object rawInitEditorValues) {
        JsonResolver<GlobalInitEditorPOJO> resolver = new JsonResolver<>();
        return resolver.getPOJO(rawInitEditorValues,GlobalInitEditorPOJO.class);
    }

    /**
     * A null component list applies nothing. A path that does not resolve fails through Assert,
     * and the message lists every descendant path of the container to help locate the right one.
     */
    private static GlobalInitEditorPOJO assignConfigForComponents(GlobalInitEditorPOJO globalInitEditor,MarkupContainer container) {
        List<ComponentConfigPOJO> componentConfigPOJOs = globalInitEditor.getComponents();
        if (null != componentConfigPOJOs) {
            for (ComponentConfigPOJO componentConfigPOJO : componentConfigPOJOs) {
                String path = componentConfigPOJO.getComponentPath();
                // The path is resolved relative to this container, not from the page root.
                Component component = container.get(path);
                Assert.notNull(component, "Component not found: " + path + " in: " + dumpComponentHierarchy(container));
                setValuesForComponent(component, componentConfigPOJO);
            }
        }
        return globalInitEditor;
    }

    /**
     * visitChildren walks all descendants, not just direct children. Returning null from the
     * visitor continues the traversal, and the result is one component path per line.
     */
    private static String dumpComponentHierarchy(MarkupContainer container){
        final StringBuilder sb = new StringBuilder();
        container.visitChildren(Component.class, new Component.IVisitor<Component>() {
            @Override
            public Object component(Component component) {
                sb.append(component.getPath()).append("\n");
                return null;
            }
        });
        return sb.toString();
    }

    /**
     * Configures a single component directly. A null configuration is a no-op and is returned
     * unchanged.
     */
    public static ComponentConfigPOJO assignConfigForComponents(ComponentConfigPOJO componentConfigPOJO,Component component) {
        if (null != componentConfigPOJO) {
            setValuesForComponent(component,componentConfigPOJO);
        }
        return componentConfigPOJO;
    }

    /**
     * Keys are matched case-insensitively. A "validatorPattern" key requires the component to be a
     * GenericLabelTextEditor, because of the cast. The validator receives the editor's required
     * flag as it stands when this runs.
     */
    private static void setValuesForComponent(Component component,ComponentConfigPOJO componentConfigPOJO) {
            Map<String,Object> map = componentConfigPOJO.getProperties();
            Collection<String> keySet = map.keySet();
            for (String key : keySet) {
                if (key.equalsIgnoreCase("validatorPattern")){
                    GenericLabelTextEditor genericLabelTextEditor = (GenericLabelTextEditor) component;
					genericLabelTextEditor.getField().add(new LabelTextValidator(String.valueOf(map.get(key)),genericLabelTextEditor.isRequired()));
                }else{
                    setSetterValueForComponent(component, key, map.get(key)); // try with setter property
                }
            }
    }

    /**
     * Returns the constants of the enum named by choicesPath, in declaration order.
     */
    private static List<Object> getChoicesByReflection(final Object choicesPath) {
        Object[] objects = getClassByReflection(choicesPath.toString()).getEnumConstants();
        return Arrays.asList(objects);
    }

    /**
     * A missing class is rethrown as an unchecked exception that names the requested path.
     */
    private static Class<?> getClassByReflection(final Object choicesPath) {
        try {
            return Class.forName(choicesPath.toString());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Class path " + choicesPath + " not exists");
        }
    }

    /**
     * Uses the inner field of a GenericDropDownChoiceEditor, or the component itself when it is a
     * DropDownChoice.
     */
    private static void setChoiceRenderer(final Component component,final Object choicesPath){
        DropDownChoice dropDownChoice = null;
        if(component instanceof GenericDropDownChoiceEditor){
            dropDownChoice= ((GenericDropDownChoiceEditor)component).getField();
        }else if (component instanceof DropDownChoice) {
            dropDownChoice = (DropDownChoice) component;
        }
        dropDownChoice.setChoiceRenderer(new IChoiceRenderer<Object>() {
            public Object getDisplayValue(Object object){
                // The label comes from a resource key built from the enum's simple name and the
                // lowercased constant. For example, constant RED of enum a.b.Color uses key
                // "Color.red". The class is resolved again on each call.
                return component.getString(JSonEditorConfigurator.getClassByReflection(choicesPath.toString()).getSimpleName() + "." + object.toString().toLowerCase());
            }
            public String getIdValue(Object object, int index){
                // The id is the constant's toString, so the submitted value maps back to the same
                // constant.
                return object.toString();
            }
        });
    }


    /**
     * Reads the two MARC keys case-insensitively, and missing keys leave their fields unset. Only
     * the first character of the subfield value is kept, so "abc" gives 'a'.
     */
    public static MarcPOJO getMarcPOJO(ComponentConfigPOJO componentConfigPOJO) {
        Map<String,Object> map = componentConfigPOJO.getProperties();
        Collection<String> keySet = map.keySet();
        MarcPOJO marcPOJO = new MarcPOJO();
        for (String key : keySet) {
            if (key.equalsIgnoreCase("initFields.modelMarcSubfield")){
                marcPOJO.setModelMarcSubfield(map.get(key).toString().charAt(0));
            }
            if (key.equalsIgnoreCase("initFields.modelMarcfield")){
                marcPOJO.setModelMarcfield(map.get(key).toString());
            }
        }
        return marcPOJO;
    }

    /**
     * Needs an active Wicket Session, because conversion uses the session locale.
     */
    private static void setSetterValueForComponent(Component component, String expression, Object value) {
        if (log.isTraceEnabled()) {
            log.trace("set value. component={}, expression={}, value={}", component.getClass(), expression, value);
        }
        // Only a String "choices" value is turned into enum constants; any other value type is
        // passed through to the property unchanged.
        if(expression.equalsIgnoreCase("choices")) {
            Object choicesPath = value;
            if (choicesPath instanceof String) {
                List<Object> choices = getChoicesByReflection(choicesPath);
                // For an enum with no constants, the value stays the class-name string and no
                // renderer is installed.
                if (choices.size() > 0) {
                  setChoiceRenderer(component, choicesPath);
                  value = choices;
                }
            }
        }
        final PropertyResolverConverter propertyResolverConverter = new PropertyResolverConverter(new ConverterLocator(), Session.get().getLocale());
        // The expression may be a nested property path. The value is converted to the target
        // property's type using the locale-aware converter.
        PropertyResolver.setValue(expression, component, value, propertyResolverConverter);
    }
}
