/*
 * Drop-down whose model holds a form's Integer id; the overrides list every form of the chosen
 * FormType and resolve one id to its full definition, both through the injected form service.
 */
package es.ralranor.dgpc.desar.web.components;

import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.web.wicket.components.EntityIdDropDownChoice;

import java.util.List;

import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

/**
 * Form drop down choice that finds all the forms of the given type available on the DESAR repository.
 */
public class FormIdDropDownChoice extends EntityIdDropDownChoice<FormDTO> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Final and fixed for the component's lifetime; getEntitiesList filters the forms by it.
	 */
	private final FormType formType;
	
	@SpringBean
	private FormService formService;

	public FormIdDropDownChoice(String id, FormType formType) {
		super(id);
		this.formType = formType;
	}

	public FormIdDropDownChoice(String id, IModel<Integer> model,
			FormType formType) {
		super(id, model);
		this.formType = formType;
	}

	/**
	 * @see es.ralranor.web.wicket.components.EntityIdDropDownChoice#getEntitiesList()
	 */
	protected List<FormDTO> getEntitiesList() {
		return formService.getFormsListByType(formType);
	}

	/**
	 * @see es.ralranor.web.wicket.components.EntityIdDropDownChoice#getEntity
	 */
	@Override
	protected FormDTO getEntity(Integer idEntity) {
		// Looks up the selected id with getFormDefinition, a separate call from the list query in
		// getEntitiesList.
		return formService.getFormDefinition(idEntity);
	}

}
