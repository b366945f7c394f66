/*
 * Entity service for FormDTO that loads one form definition by id, or lists forms, either all of
 * them or filtered by FormType and optionally also by FormSubtype.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.service.IEntityService;

import java.util.List;

public interface FormService extends IEntityService<FormDTO>{

	public FormDTO getFormDefinition(Integer idForm);

	public List<FormDTO> getFormsList();

	public List<FormDTO> getFormsListByType(FormType type);

	public List<FormDTO> getFormsListByTypeAndSubtype(FormType type, FormSubtype subtype);

}
