/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.reports.components;

import es.ralranor.web.wicket.reports.ReportModel;
import es.ralranor.web.wicket.reports.ReportModel.ReportParameter;
import es.ralranor.web.wicket.reports.jasper.JasperWicketResource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.markup.ComponentTag;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.convert.IConverter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Formulario con los parámetros de un informe y el botón que lo genera y descarga. Cada parámetro
 * se edita con el campo que da la {@link ReportParameterFormComponentFactory} de su tipo, o con un
 * campo de texto de la clase del parámetro si ninguna lo gestiona. Los campos se ponen en el marcado
 * sobre un elemento genérico: cada fábrica fija la etiqueta que necesita.
 */
public class ReportParamsPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ReportParamsPanel.class);

	private final ReportModel<?> report;

	/** Campo de cada parámetro, por nombre de parámetro. */
	private final Map<String, FormComponent<?>> formComponents = new LinkedHashMap<String, FormComponent<?>>();

	/** Modelo del valor de cada parámetro, por nombre. */
	private final Map<String, IModel<?>> parameterModels = new LinkedHashMap<String, IModel<?>>();

	/** Fábrica de cada parámetro (null si se usa el campo de texto), por nombre. */
	private final Map<String, ReportParameterFormComponentFactory> parameterFactories = new HashMap<String, ReportParameterFormComponentFactory>();

	public ReportParamsPanel(String id, final ReportModel<?> report, List<?> formComponentFactories,
			Map<String, String> defaultValues) {
		super(id);
		this.report = report;

		add(new Label("name", report.getName()));

		Form<Void> form = new Form<Void>("form");
		add(form);
		form.add(new FeedbackPanel("feedback"));

		RepeatingView params = new RepeatingView("params");
		form.add(params);
		for (ReportParameter parameter : report.getParameters()) {
			WebMarkupContainer row = new WebMarkupContainer(params.newChildId());
			params.add(row);
			String label = parameter.getDescription() != null ? parameter.getDescription() : parameter.getName();
			row.add(new Label("label", label));

			String defaultValue = defaultValues != null && defaultValues.containsKey(parameter.getName())
					? defaultValues.get(parameter.getName()) : null;
			ReportParameterFormComponentFactory factory = findFactory(formComponentFactories, parameter.getType());
			IModel<Serializable> model = new Model<Serializable>();
			FormComponent<?> field;
			if (factory != null) {
				if (defaultValue != null) {
					factory.setDefaultValue(model, defaultValue);
				}
				field = factory.createFormComponent("field", model);
			} else {
				field = newTextField(parameter, model, defaultValue);
			}
			field.setLabel(new Model<String>(label));
			row.add(field);
			formComponents.put(parameter.getName(), field);
			parameterModels.put(parameter.getName(), model);
			parameterFactories.put(parameter.getName(), factory);
		}

		form.add(new Button("generate") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onSubmit() {
				generate();
			}
		});
	}

	private static ReportParameterFormComponentFactory findFactory(List<?> factories, String type) {
		if (factories == null || type == null) {
			return null;
		}
		for (Object candidate : factories) {
			if (candidate instanceof ReportParameterFormComponentFactory
					&& type.equals(((ReportParameterFormComponentFactory) candidate).getManagedType())) {
				return (ReportParameterFormComponentFactory) candidate;
			}
		}
		return null;
	}

	/**
	 * Campo de texto de la clase del parámetro, con su valor por omisión convertido.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private FormComponent<?> newTextField(ReportParameter parameter, IModel<Serializable> model, String defaultValue) {
		Class type = parameter.getValueClass() != null ? parameter.getValueClass() : String.class;
		if (defaultValue != null) {
			IConverter converter = getApplication().getConverterLocator().getConverter(type);
			try {
				model.setObject((Serializable) converter.convertToObject(defaultValue, getLocale()));
			} catch (RuntimeException e) {
				log.debug("newTextField() - valor por omisión no válido para {}: {}", parameter.getName(), defaultValue);
			}
		}
		return new TextField(TEXT_FIELD_ID, model, type) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onComponentTag(ComponentTag tag) {
				tag.setName("input");
				tag.put("type", "text");
				super.onComponentTag(tag);
			}
		};
	}

	private static final String TEXT_FIELD_ID = "field";

	@Override
	protected void onBeforeRender() {
		for (ReportParameterFormComponentFactory factory : parameterFactories.values()) {
			if (factory != null) {
				factory.onBeforeRender(formComponents);
			}
		}
		super.onBeforeRender();
	}

	/**
	 * Genera el informe con los valores del formulario y lo entrega como descarga.
	 */
	private void generate() {
		Map<String, Object> values = new HashMap<String, Object>();
		for (Map.Entry<String, IModel<?>> entry : parameterModels.entrySet()) {
			ReportParameterFormComponentFactory factory = parameterFactories.get(entry.getKey());
			Object value = factory != null ? factory.getValueForReport(entry.getValue()) : entry.getValue().getObject();
			values.put(entry.getKey(), value);
		}
		log.debug("generate() - {} {}", report, values);
		JasperWicketResource resource = new JasperWicketResource(report, values);
		getRequestCycle().setRequestTarget(new ResourceStreamRequestTarget(resource.getResourceStream(),
				report.getFileName()));
	}

	/**
	 * Crea el campo de los parámetros de un tipo ({@link #getManagedType()}) y da el valor que
	 * recibe el informe.
	 */
	public interface ReportParameterFormComponentFactory extends Serializable {

		/** Tipo de parámetro que gestiona. */
		String getManagedType();

		/** Pone en el modelo el valor inicial dado como texto. */
		void setDefaultValue(IModel<?> parameterModel, String value);

		/** Campo para el modelo del parámetro. */
		FormComponent<?> createFormComponent(String componentId, IModel<?> parameterModel);

		/** Antes de pintar, con los campos de todos los parámetros por nombre (p.ej. si dependen entre sí). */
		void onBeforeRender(Map<String, FormComponent<?>> formComponents);

		/** Valor que recibe el informe a partir del modelo del parámetro. */
		Object getValueForReport(IModel<?> parameterModel);
	}

	/**
	 * Fábrica de desplegables: el valor inicial (texto) elige la opción con ese id y el informe recibe
	 * el objeto elegido.
	 */
	public abstract static class DropDownChoiceParameterFormComponentFactory implements
			ReportParameterFormComponentFactory {

		private static final long serialVersionUID = 1L;

		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void setDefaultValue(IModel parameterModel, String value) {
			// Se guarda el id; createFormComponent lo cambia por la opción que le corresponde
			parameterModel.setObject(value);
		}

		/**
		 * Desplegable con las opciones dadas sobre el modelo del parámetro.
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public FormComponent createFormComponent(String componentId, IModel parameterModel, List values,
				IChoiceRenderer renderer) {
			Object current = parameterModel.getObject();
			if (current instanceof String && !values.contains(current)) {
				Object selected = null;
				for (int i = 0; i < values.size(); i++) {
					if (current.equals(renderer.getIdValue(values.get(i), i))) {
						selected = values.get(i);
						break;
					}
				}
				parameterModel.setObject(selected);
			}
			DropDownChoice choice = new DropDownChoice(componentId, parameterModel, values, renderer) {
				private static final long serialVersionUID = 1L;

				@Override
				protected void onComponentTag(ComponentTag tag) {
					tag.setName("select");
					super.onComponentTag(tag);
				}
			};
			choice.setNullValid(true);
			return choice;
		}

		@SuppressWarnings("rawtypes")
		public void onBeforeRender(Map formComponents) {
		}

		@SuppressWarnings("rawtypes")
		public Object getValueForReport(IModel parameterModel) {
			return parameterModel.getObject();
		}
	}
}
