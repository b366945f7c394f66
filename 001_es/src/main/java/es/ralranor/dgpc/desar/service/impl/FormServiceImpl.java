/*
 * Serves form definitions on top of EntityServiceImpl, supplying it with the repository, a
 * new-entity factory and conversions from FormDTOAssembler. The list queries (all forms, by type,
 * by type and subtype) share one conversion step. initNewEntityFrom builds an editable copy of an
 * existing form, falling back to a blank one, marking the title as a copy and clearing field ids.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.domain.Form;
import es.ralranor.dgpc.desar.repository.FormRepository;
import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.service.dto.assembler.FormDTOAssembler;
import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.impl.EntityServiceImpl;
import es.ralranor.service.utils.TransactionManagement;
import es.ralranor.utils.Strings;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class FormServiceImpl extends EntityServiceImpl<Form, FormDTO>
        implements FormService {

    @Autowired
    private FormRepository formRepository;
    @Autowired
    private FormDTOAssembler formDTOAssembler;

    
    @Override
    public FormDTO initNewEntityFrom(Integer idEntityCopyOf) {
        // The method has no annotation of its own, so it relies on the class-level read-only
        // transaction.
        TransactionManagement.assertTransactionIsActive();
        
        // If getEntity gives null, a blank new form is used; orElse evaluates initNewEntity() even
        // when the entity exists.
        FormDTO dto = Optional.ofNullable(getEntity(idEntityCopyOf))
                .orElse(initNewEntity());
        
        // The inherited DTO overload produces the copy, which is then adjusted below.
        FormDTO formDTO = initNewEntityFrom(dto);
        
        // Joins the current title and "(copia)" with a single space as separator.
        formDTO.setTitle(Strings.concatenate(" ", formDTO.getTitle(), "(copia)"));
        
        // los identificadores de los campos se autogeneran
        formDTO.getFields().forEach(f -> f.setIdField(null));
        
        return formDTO;
    }
    
    @Override
    public FormDTO getFormDefinition(Integer idForm) {
        // There is no lookup check here; whatever findById returns goes straight to the assembler.
        Form form = formRepository.findById(idForm);
        return formDTOAssembler.toDTO(form);
    }

    @Override
    public List<FormDTO> getFormsList() {
        List<Form> list = formRepository.findAll();
        return assembleFormList(list);
    }

    private List<FormDTO> assembleFormList(List<Form> list) {
        return formDTOAssembler.toDTOList(list);
    }

    @Override
    public List<FormDTO> getFormsListByType(FormType type) {
        List<Form> list = formRepository.findByType(type);
        return assembleFormList(list);
    }

    @Override
    public List<FormDTO> getFormsListByTypeAndSubtype(
                FormType type, FormSubtype subtype) {
        List<Form> list = formRepository.findByTypeAndSubtype(type, subtype);
        return assembleFormList(list);
    }


    @Override
    public Form getNewEntity() {
        return new Form();
    }

    @Override
    public IEntityRepository<Form> getRepository() {
        // Raw cast so formRepository can be returned as the IEntityRepository<Form> the base class
        // works with.
        return (IEntityRepository) formRepository;
    }

    @Override
    public Form mergeDTO(Form form, FormDTO formDTO) {
        return formDTOAssembler.merge(form, formDTO);
    }

    @Override
    public FormDTO toDTO(Form form) {
        return formDTOAssembler.toDTO(form);
    }

}
