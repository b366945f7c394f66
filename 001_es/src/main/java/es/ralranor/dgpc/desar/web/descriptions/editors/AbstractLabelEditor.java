package es.ralranor.dgpc.desar.web.descriptions.editors;

import org.apache.wicket.Component;
import org.apache.wicket.feedback.ContainerFeedbackMessageFilter;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.elbetor.web.widgets.interfaces.IAjaxValidationAware;
import org.elbetor.web.widgets.interfaces.IDESARRequirable;

/**
 * Editor con una etiqueta (el nombre del campo), la marca de obligatorio y un panel con los
 * mensajes de validación de sus componentes; el contenido lo pone cada subclase en su marcado
 * (herencia de marcado, wicket:child).
 */
public abstract class AbstractLabelEditor extends AbstractEditor implements IDESARRequirable, IAjaxValidationAware {

	private static final long serialVersionUID = 1L;

	private final Label labelComponent;

	private final WebMarkupContainer requiredMark;

	private String labelField;

	/**
	 * Panel de mensajes de la página, que se refresca en las validaciones Ajax; puede ser null.
	 */
	private Component feedbackPanel;

	/**
	 * @param id       Wicket id
	 * @param model    modelo de la descripción que se edita
	 * @param label    texto de la etiqueta
	 * @param required si el campo es obligatorio
	 */
	public AbstractLabelEditor(String id, IModel model, String label, boolean required) {
		super(id, model, required);
		this.labelField = label;
		// The label keeps its own model so that showLabel can change the text later.
		this.labelComponent = new Label("label", new Model<String>(label));
		add(labelComponent);
		this.requiredMark = new WebMarkupContainer("required");
		requiredMark.setVisible(required);
		add(requiredMark);
		// This runs from the constructor, so an override runs before the subclass constructor body
		// and its field initializers.
		addFeedBackPanel();
	}

	/**
	 * Añade el componente "feedback": por defecto los mensajes de los componentes de este editor.
	 */
	protected void addFeedBackPanel() {
		// The filter keeps only messages from this editor and its children. The markup id lets an
		// Ajax request repaint the panel.
		FeedbackPanel feedback = new FeedbackPanel("feedback", new ContainerFeedbackMessageFilter(this));
		feedback.setOutputMarkupId(true);
		add(feedback);
	}

	/**
	 * @return el texto de la etiqueta
	 */
	public String getLabelField() {
		return labelField;
	}

	/**
	 * Cambia el texto de la etiqueta; un texto null se ignora.
	 */
	public void setLabelField(String labelField) {
		showLabel(labelField);
	}

	private void showLabel(String labelField) {
		// A null text leaves both the stored text and the shown label as they were.
		if (labelField != null) {
			this.labelField = labelField;
			labelComponent.setDefaultModelObject(labelField);
		}
	}

	@Override
	public String getLabelEditor() {
		return getLabelField();
	}

	@Override
	public void setLabelEditor(String label) {
		// not through setLabelField, which a subclass may make call this one (DisposalEditor)
		showLabel(label);
	}

	@Override
	public boolean isRequiredEditor() {
		return isRequired();
	}

	@Override
	public void setRequiredEditor(boolean required) {
		// The flag and the mark change together; otherwise the mark would show a state the
		// validation doesn't enforce.
		setRequired(required);
		requiredMark.setVisible(required);
	}

	@Override
	public void setFeedbackPanel(Component feedbackPanel) {
		this.feedbackPanel = feedbackPanel;
	}

	public Component getFeedbackPanel() {
		return feedbackPanel;
	}
}
