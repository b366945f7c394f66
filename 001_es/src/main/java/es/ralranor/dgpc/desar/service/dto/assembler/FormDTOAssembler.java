/*
 * Converts forms, together with their fields, to DTOs and merges edited form DTOs back into
 * entities. toDTO delegates field conversion to FieldDTOAssembler. merge copies the form's own
 * values, then synchronizes its field collection with the DTO's list through CollectionsSync.
 * Fields are matched by entity id, matches are merged with FieldDTOAssembler.mergeDTO, and newly
 * added fields are linked back to this form.
 */
package es.ralranor.dgpc.desar.service.dto.assembler;

import es.ralranor.dgpc.desar.domain.Field;
import es.ralranor.dgpc.desar.domain.Form;
import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.opac.repository.ArchiveRepository;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;
import es.ralranor.utils.CollectionsSync;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class FormDTOAssembler extends BaseDTOAssembler<Form, FormDTO> {

    @Autowired
    private ArchiveRepository archiveRepository;
    @Autowired
    private FieldDTOAssembler fieldDTOAssembler;

    @Override
    public FormDTO toDTO(Form form) {
        FormDTO formDTO = new FormDTO();
        formDTO.setIdForm(form.getIdForm());
        formDTO.setDescription(form.getDescription());
        formDTO.setTitle(form.getTitle());
        formDTO.setType(form.getType());
        formDTO.setSubtype(form.getSubtype());
        formDTO.setOrder(form.getOrder());
        // Converts the form's field collection through the base class list conversion of
        // FieldDTOAssembler.
        List<FieldDTO> list = fieldDTOAssembler.toDTOList(form.getFields());
        formDTO.setFields(list);
        return formDTO;
    }

    public Form merge(Form form, FormDTO formDTO) {
        if (form == null) {
            form = new Form();
        }
        form.setIdForm(formDTO.getIdForm());
        form.setType(formDTO.getType());
        form.setSubtype(formDTO.getSubtype());
        form.setOrder(formDTO.getOrder());
        form.setDescription(formDTO.getDescription());
        form.setOrder(formDTO.getOrder());
        form.setTitle(formDTO.getTitle());
        // Fields are synchronized after the form's own values, and the form is passed so that
        // added fields can point back to it.
        mergeFormFields(form, formDTO);
        return form;
    }
    
    private void mergeFormFields(final Form form, FormDTO formDTO) {
        // form is final so the anonymous listener below can capture it.
        CollectionsSync.syncCollections(form.getFields(), formDTO.getFields(),
            new CollectionsSync.Comparator<FieldDTO, Field>() {
                @Override
                public boolean bothAreTheSame(FieldDTO fieldDTO, Field field) {
                    // A DTO without an id matches no existing field, so it counts as new. For
                    // example, a DTO with id 5 pairs only with the field whose id is 5.
                    return fieldDTO.getIdEntity()!= null && fieldDTO.getIdEntity().equals(field.getIdEntity());
                }
            },
            new CollectionsSync.Merger<FieldDTO, Field>() {
                @Override
                public Field merge(FieldDTO fieldDTO, Field field) {
                    // Reuses the field-level merge, so the className assertion and the editor
                    // lookup-or-create apply to each synchronized field.
                    return fieldDTOAssembler.mergeDTO(field, fieldDTO);
                }
            },
            new CollectionsSync.Listener<Field>() {
                @Override
                public void removed(Field field) {
                }

                @Override
                public void added(Field field) {
                    // The owning form is set here because FieldDTOAssembler.mergeDTO never sets
                    // it.
                    field.setForm(form);
                }
            });
    }

}
