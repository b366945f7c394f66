package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcListModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Editor que agrupa editores de subcampos de uno o varios campos MARC (datafields), creados por la
 * subclase a partir de la configuración json. Los editores se muestran en "components"; si la
 * agrupación es repetible, "addComponents" añade una nueva ocurrencia de cada campo con sus
 * editores (duplicateComponent).
 */
public abstract class AbstractGenericComponentDatafieldEditor extends AbstractEditor {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AbstractGenericComponentDatafieldEditor.class);

	private final RepeatingView repeaterComponents;

	private final AjaxFallbackLink<Void> addComponentsLink;

	private final String label;

	/**
	 * Editores de la primera ocurrencia de cada campo, por tag: son los que se duplican.
	 */
	private final Map<String, List<GenericComponent>> templateComponents = new LinkedHashMap<String, List<GenericComponent>>();

	public AbstractGenericComponentDatafieldEditor(String id, IModel model, String label, boolean required) {
		super(id, model, required);
		this.label = label;
		this.repeaterComponents = new RepeatingView("components");
		add(repeaterComponents);
		this.addComponentsLink = new AjaxFallbackLink<Void>("addComponents") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				addNewOccurrences();
				// The target is null when the link works without Ajax; the whole page is then
				// rendered again, so only the Ajax path has to add the editor.
				if (target != null) {
					// The whole editor is repainted, not only the repeater, so the new
					// occurrence's editors show up.
					target.addComponent(AbstractGenericComponentDatafieldEditor.this);
				}
			}
		};
		// Hidden until createComponents is told the grouping is repeatable.
		addComponentsLink.setVisible(false);
		add(addComponentsLink);
	}

	/**
	 * Crea los editores de una nueva ocurrencia del campo de los componentes dados (todos del
	 * mismo tag), ya ligados a ella.
	 *
	 * @return los componentes creados
	 */
	public abstract List<GenericComponent> duplicateComponent(List<GenericComponent> genericComponents);

	/**
	 * Contenedor donde se añaden los editores (sus ids se piden con newChildId()).
	 */
	public RepeatingView getRepeaterComponents() {
		return repeaterComponents;
	}

	/**
	 * @return el texto de la etiqueta del campo
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Añade al contenedor los editores de los componentes (una vez cada editor: las repeticiones de
	 * un subcampo comparten editor) y, si la agrupación es repetible, muestra el enlace de añadir.
	 *
	 * @param genericComponents    componentes creados para la descripción
	 * @param componentRepeteable  si se pueden añadir ocurrencias
	 */
	public void createComponents(List<GenericComponent> genericComponents, boolean componentRepeteable) {
		// Cleared first so that calling createComponents again replaces the templates instead of
		// adding to them, which would duplicate more editors per click.
		templateComponents.clear();
		for (GenericComponent genericComponent : genericComponents) {
			addComponent(genericComponent);
			rememberTemplate(genericComponent);
		}
		addComponentsLink.setVisible(componentRepeteable);
	}

	private void addComponent(GenericComponent genericComponent) {
		Component component = genericComponent.getComponent();
		// Null components are skipped. A component that already has a parent is not added again,
		// because repetitions of a subfield share one editor.
		if (component != null && component.getParent() == null) {
			repeaterComponents.add(component);
		}
	}

	/**
	 * Guarda como plantilla de cada tag los componentes (no repetidos) de su primera ocurrencia.
	 */
	private void rememberTemplate(GenericComponent genericComponent) {
		MarcListModel marcModel = genericComponent.getMarcModel();
		// Only components of occurrence 0 that are not themselves duplicates become templates.
		// Each click therefore adds one occurrence per tag, built from the first occurrence and
		// never from earlier copies.
		if (marcModel == null || genericComponent.isDuplicated() || marcModel.getDatafieldNumOcurrence() != 0) {
			return;
		}
		List<GenericComponent> template = templateComponents.get(marcModel.getTag());
		if (template == null) {
			template = new ArrayList<GenericComponent>();
			templateComponents.put(marcModel.getTag(), template);
		}
		// Keeps a component listed twice from being duplicated twice.
		if (!template.contains(genericComponent)) {
			template.add(genericComponent);
		}
	}

	private void addNewOccurrences() {
		// The LinkedHashMap keeps tags in the order first seen, so new occurrences are added in
		// that order. Templates are never updated after a click, so every click copies the same
		// first occurrence.
		for (Map.Entry<String, List<GenericComponent>> template : templateComponents.entrySet()) {
			log.debug("addNewOccurrences() - new occurrence of {}", template.getKey());
			for (GenericComponent genericComponent : duplicateComponent(template.getValue())) {
				addComponent(genericComponent);
			}
		}
	}
}
