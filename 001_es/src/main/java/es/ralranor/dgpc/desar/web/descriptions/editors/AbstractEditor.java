package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.DESARCopyEditor;
import es.ralranor.dgpc.desar.web.descriptions.editors.configurator.JSonEditorConfigurator;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.DefaultValues;
import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.ComponentConfigPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.DefaultValuesForEmptyFieldsPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GlobalInitEditorPOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.JsonResolver;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.PathValuePOJO;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.StandardDefaultValuePOJO;
import es.ralranor.utils.ClassUtils;
import es.ralranor.utils.Strings;

import java.io.Serializable;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.web.widgets.interfaces.IDESARAssignDefaultValues;
import org.elbetor.web.widgets.interfaces.IDESARCopyEditor;
import org.elbetor.web.widgets.interfaces.IDESARDefaultValuesForEmptyFields;
import org.elbetor.web.widgets.interfaces.IDESAREditor;
import org.elbetor.web.widgets.interfaces.IDESARInitializableEditor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base de los editores de un formulario de descripción: un panel sobre el modelo de la descripción
 * que sabe si el campo que edita es obligatorio. DescriptionFieldsListView aplica a los
 * AbstractEditor los indicadores editable y visible del campo del formulario.
 * <p>
 * Por defecto un editor:
 * <ul>
 * <li>se inicializa con el json del campo (init): la configuración de sus componentes
 * ("components") y la clase css del editor ("cssClassEditor");</li>
 * <li>asigna los valores por defecto del json {"defaultValues":[{"componentPath", "value"}]} a los
 * componentes con esas rutas;</li>
 * <li>asigna a los componentes vacíos los valores del json
 * {"defaultValuesForEmptyFields":[{"componentPath", "value"}]};</li>
 * <li>copia de una descripción a otra los campos MARC que editan sus componentes.</li>
 * </ul>
 */
public abstract class AbstractEditor extends Panel implements IDESAREditor, IDESARInitializableEditor,
		IDESARAssignDefaultValues, IDESARDefaultValuesForEmptyFields, IDESARCopyEditor {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AbstractEditor.class);

	private boolean required;

	/**
	 * Resuelve las variables ${...} de los valores por defecto (contadores, usuario, archivo).
	 */
	@SpringBean(name = "propertyValueResolver")
	private PropertyValueResolver propertyValueResolver;

	/**
	 * @param id       Wicket id
	 * @param model    modelo de la descripción que se edita
	 * @param required si el campo es obligatorio
	 */
	public AbstractEditor(String id, IModel model, boolean required) {
		super(id, model);
		this.required = required;
		// Needed so the panel can be rendered again through Ajax.
		setOutputMarkupId(true);
		// The class is computed at render time, so getCssClass overrides apply. The " " separator
		// appends it to any existing classes.
		add(new AttributeAppender("class", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return getCssClass();
			}
		}, " "));
	}

	/**
	 * @return si el campo editado es obligatorio
	 */
	public boolean isRequired() {
		return required;
	}

	protected void setRequired(boolean required) {
		this.required = required;
	}

	/**
	 * Clase css del editor: por defecto el nombre de la clase del editor.
	 */
	protected String getCssClass() {
		return ClassUtils.getClassName(getClass().getName());
	}

	/**
	 * Aplica la configuración json del campo: la de cada componente listado en "components" y la
	 * clase css del editor. Un valor vacío no cambia nada.
	 */
	@Override
	public void init(String rawInitEditorValues) {
		// Null or empty leaves the editor as it is.
		if (Strings.isEmpty(rawInitEditorValues)) {
			return;
		}
		GlobalInitEditorPOJO pojo = JSonEditorConfigurator.assignConfigForComponents(rawInitEditorValues, this);
		// Added after the constructor's appender, so both the default class and this one appear.
		if (pojo != null && !Strings.isEmpty(pojo.getCssClassEditor())) {
			add(new AttributeAppender("class", new Model<String>(pojo.getCssClassEditor()), " "));
		}
	}

	/**
	 * Aplica la configuración de un componente y la devuelve, para guardarla en el componente.
	 */
	public ComponentConfigPOJO init(ComponentConfigPOJO componentConfigPOJO, Component component) {
		return JSonEditorConfigurator.assignConfigForComponents(componentConfigPOJO, component);
	}

	/**
	 * Valores por defecto en json {"defaultValues":[{"componentPath":..., "value":...}]}: cada
	 * valor se asigna al componente con esa ruta ("{null}" es null). Un componente que sabe asignar
	 * sus valores por defecto recibe el json completo. Las variables ${...} del valor se resuelven
	 * (p. ej. ${counter(nombre)} da el siguiente valor de ese contador).
	 */
	@Override
	public void assignDefaultValues(Object rawDefaultValues) {
		StandardDefaultValuePOJO pojo = readPOJO(rawDefaultValues, StandardDefaultValuePOJO.class);
		// Values that are missing, empty or not in this json shape assign nothing.
		if (pojo == null || pojo.getDefaultValues() == null) {
			return;
		}
		for (PathValuePOJO pathValue : pojo.getDefaultValues()) {
			Component component = getComponentByPath(pathValue.getComponentPath());
			// A component that assigns its own defaults gets the whole json, not just its entry,
			// and its value is not resolved here.
			if (component instanceof IDESARAssignDefaultValues) {
				((IDESARAssignDefaultValues) component).assignDefaultValues(rawDefaultValues);
			} else if (component != null) {
				// Variables are resolved before the value is converted. Each call resolves them
				// again, so a counter variable gives a new value every time.
				component.setDefaultModelObject(DefaultValues.obtainDefaultValue(resolve(pathValue.getValue())));
			}
		}
	}

	/**
	 * Valores para los componentes vacíos, en json
	 * {"defaultValuesForEmptyFields":[{"componentPath":..., "value":...}]}: sólo se asignan a los
	 * componentes cuyo valor es null o vacío.
	 *
	 * @return si se ha asignado algún valor
	 */
	@Override
	public boolean assignDefaultValuesToEmptyFields(Object rawValuesForEmptyFields) {
		DefaultValuesForEmptyFieldsPOJO pojo = readPOJO(rawValuesForEmptyFields, DefaultValuesForEmptyFieldsPOJO.class);
		if (pojo == null || pojo.getDefaultValuesForEmptyFields() == null) {
			return false;
		}
		boolean assigned = false;
		for (PathValuePOJO pathValue : pojo.getDefaultValuesForEmptyFields()) {
			Component component = getComponentByPath(pathValue.getComponentPath());
			// Only null, blank strings and empty lists count as empty. Values such as "0" or false
			// are kept.
			if (component != null && isEmptyValue(component.getDefaultModelObject())) {
				component.setDefaultModelObject(DefaultValues.obtainDefaultValue(resolve(pathValue.getValue())));
				assigned = true;
			}
		}
		// True when at least one component received a value.
		return assigned;
	}

	/**
	 * Copia de src a dst los campos MARC que editan los componentes de este editor.
	 */
	@Override
	public void copyValue(Serializable src, Serializable dst) {
		DESARCopyEditor.copyDataFieldEditedInChildren(this, src, dst);
	}

	private String resolve(String value) {
		// Null values stay null and never reach the resolver.
		return value == null ? null : propertyValueResolver.resolve(value);
	}

	private Component getComponentByPath(String componentPath) {
		// A null path gives null without calling get, and it is logged like a path that matches
		// nothing.
		Component component = componentPath == null ? null : get(componentPath);
		if (component == null) {
			log.warn("No component with path ({}) can be found in {}", componentPath, getClass().getName());
		}
		return component;
	}

	private static boolean isEmptyValue(Object value) {
		// A string holding only spaces counts as empty.
		return value == null || (value instanceof String && ((String) value).trim().isEmpty())
				|| (value instanceof List && ((List<?>) value).isEmpty());
	}

	/**
	 * Lee el json; si no lo es (p. ej. valores en un formato propio de otro editor) se ignora.
	 */
	private <T> T readPOJO(Object rawValues, Class<T> clz) {
		// Null, or anything whose text is empty, means no values.
		if (rawValues == null || Strings.isEmpty(rawValues.toString())) {
			return null;
		}
		try {
			// Values in another editor's own format fail here; they are logged and ignored instead
			// of stopping the caller.
			return new JsonResolver<T>().getPOJO(rawValues, clz);
		} catch (RuntimeException e) {
			log.warn("{}: values '{}' are not a valid {} json: {}", getClass().getName(), rawValues,
					clz.getSimpleName(), e.getMessage());
			return null;
		}
	}
}
