/*
 * Drop-down of FormDTO entries limited to one FormType and loaded from the injected form service
 * by that type, with an Ajax behaviour that forwards each change to the overridable onUpdate hook.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.type.FormType;

import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class FormDropDownChoice extends DropDownChoice<FormDTO> {

	@SpringBean(name="desar.formService")
	private FormService formService;
	
	/**
	 * Set in both constructors before init runs; the choices model reads it every time it loads.
	 */
	private FormType type;
	
	private static final long serialVersionUID = 1L;
	
	public FormDropDownChoice(String id, FormType type) {
		super(id);
		this.type = type;
		init();
	}

	public FormDropDownChoice(String id, FormType type, IModel<FormDTO> model) {
		super(id);
		this.type = type;
		setModel(model);
		init();
	}
	
	/**
	 * Initializes the component, setting its choices model and the choices renderer
	 */
	private void init() {
		setChoices(new LoadableDetachableModel<List<FormDTO>>() {

			private static final long serialVersionUID = 1L;

			@Override
			protected List<FormDTO> load() {
				// Fetched again whenever the detachable model reloads after a detach, instead of
				// being kept in the page.
				return formService.getFormsListByType(type);
			}
		});
		
		setChoiceRenderer(new ChoiceRenderer<FormDTO>("title", "idForm"));
		
		// Sends an Ajax request on the browser's onchange event; Wicket updates the model from the
		// input before onUpdate runs.
		add(new AjaxFormComponentUpdatingBehavior("onchange") {
			
			private static final long serialVersionUID = 1L;

			protected void onUpdate(AjaxRequestTarget target) {
				FormDropDownChoice.this.onUpdate(target);
			}
		});
	}

	/**
	 * Does nothing by default; subclasses override it to react to a new selection and add
	 * components to the target.
	 */
	protected void onUpdate(AjaxRequestTarget target) {
	}
}
