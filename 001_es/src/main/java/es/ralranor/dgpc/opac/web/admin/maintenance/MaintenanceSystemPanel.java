/*
 * Lets an administrator view and change the maintenance mode flag and message held by
 * AdminService. The constructor reads both values once into models. It renders a state summary and
 * a form holding a checkbox bound to the mode, labels and a text area seeded with the message. On
 * submit the form writes the checkbox value and the text back to the service. Texts already
 * rendered keep their construction-time wording.
 */
package es.ralranor.dgpc.opac.web.admin.maintenance;

import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.io.Serializable;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminService;

public class MaintenanceSystemPanel extends Panel {
	@SpringBean
	private AdminService adminService;
	private TextArea<String> textArea;
	private CheckBox stateCheckBox;
	private Model stateModel;
	private Model messageModel;
	public MaintenanceSystemPanel(final String id) {
		super(id);
		// Wicket's Spring injector fills adminService while super(id) runs, so it is ready here.
		// stateModel must be set before the summary below, because MaintenanceState reads it.
		stateModel = new Model(adminService.isMaintenanceMode());
		messageModel = new Model(adminService.getMaintenanceMessage());
		final MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");
		add(feedback);
		// The resource text is resolved at once through getObject, with a MaintenanceState as its
		// model so the string can use its state and changeState properties. The label therefore
		// holds fixed text, and with escaping off any markup in that resource renders as HTML.
		Label currentState = new Label("currentState", new StringResourceModel("currentState", this,new Model(new MaintenanceState())).getObject());
		currentState.setEscapeModelStrings(false);
		add(currentState);
		final Form formAdd = getform();
		stateCheckBox = new CheckBox("checkboxEnabled", this.stateModel);
		stateCheckBox.setEnabled(true);
		formAdd.add(stateCheckBox);
		final Label labelState;
		// The key is chosen once from the mode read at construction, and the label keeps it even
		// after a submit changes the mode.
		if (this.stateModel.getObject().equals(true)) {
			labelState = new Label("labelEnabled",new ResourceModel("title.disabled"));
		} else {
			labelState = new Label("labelEnabled",new ResourceModel("title.enabled"));
		}
		formAdd.add(labelState);
		final Label labelMessage = new Label("labelMessage",new ResourceModel("title.node"));
		formAdd.add(labelMessage);

        buildTextField();
        formAdd.add(textArea);
        formAdd.setOutputMarkupId(true);
        // The button submits the form, and Wicket validates it and updates the checkbox and text
        // area models before calling onSubmit.
        formAdd.add(new Button("maintenance"));
		this.add(formAdd);

	}

    private void buildTextField() {
		// The text area gets its own model seeded from messageModel, so submitted text lands there
		// and messageModel keeps the value first read.
		textArea = new TextArea<String>("message", new Model(this.messageModel.getObject()));
		textArea.setEscapeModelStrings(true);
	}

	private Form getform(){
		final Form formAdd = new Form<Object>("formAdd"){

			private static final long serialVersionUID = 1L;
			@Override
			protected void onSubmit() {
				// parseBoolean yields true only for the text "true" in any letter case, so any
				// other raw checkbox value, or null, stores false.
				adminService.setMaintenanceMode(Boolean.parseBoolean(stateCheckBox.getValue()));
				// The submitted text is stored as typed (getValue would give it escaped), and the
				// state label above does not change until the panel is built again.
				adminService.setMaintenanceMessage(textArea.getModelObject());
			}
		};
		return formAdd;
	}
	/**
	 * Holds the two state texts for the summary resource, and its getters let that resource string
	 * refer to them by property name.
	 */
	private class MaintenanceState implements Serializable {
		private String state, changeState;
		private static final long serialVersionUID = 1L;

		public MaintenanceState() {
			if (stateModel.getObject().equals(true)) {
				// Each text is looked up in the panel's resources with no model, and the mode
				// picks between the enabled and disabled pair.
				this.state = new StringResourceModel("maintenanceEnabled",MaintenanceSystemPanel.this,null).getObject();
				this.changeState = new StringResourceModel("changeStateEnabled",MaintenanceSystemPanel.this,null).getObject();

			} else {
				this.state = new StringResourceModel("maintenanceDisabled",MaintenanceSystemPanel.this,null).getObject();
				this.changeState=new StringResourceModel("changeStateDisabled",MaintenanceSystemPanel.this,null).getObject();

			}
		}

		public String getState() {
			return state;
		}

		public String getChangeState() {
			return changeState;
		}

	}

}
