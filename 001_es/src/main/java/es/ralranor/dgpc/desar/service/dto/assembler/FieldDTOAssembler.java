/*
 * Maps form fields to DTOs and back, turning the field's editor class into its class name and back
 * again. toDTO flattens the ClassEditor to its class name and the form to its id. mergeDTO copies
 * the plain values back, then resolves the ClassEditor by name through the repository and persists
 * a new one when the name is unknown. mergeDTOList builds brand-new Field entities from DTOs and
 * does not set their form.
 */
package es.ralranor.dgpc.desar.service.dto.assembler;

import es.ralranor.dgpc.desar.domain.ClassEditor;
import es.ralranor.dgpc.desar.domain.Field;
import es.ralranor.dgpc.desar.repository.ClassEditorRepository;
import es.ralranor.dgpc.desar.service.dto.FieldDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;
import es.ralranor.utils.Assert;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class FieldDTOAssembler extends BaseDTOAssembler<Field, FieldDTO> {

    private static final Logger log = LoggerFactory.getLogger(FieldDTOAssembler.class);

    @Autowired
    private ClassEditorRepository classEditorRepository;

    @Override
    public FieldDTO toDTO(Field field) {
        FieldDTO fieldDTO = new FieldDTO();
        fieldDTO.setIdField(field.getIdField());
        fieldDTO.setLabel(field.getLabel());
        fieldDTO.setRequiered(field.getRequiered());
        ClassEditor classEditor = field.getClassEditor();
        // A field without a class editor gives a null class name rather than failing.
        fieldDTO.setClassName(classEditor == null ? null : classEditor.getClassName());
        // The field must belong to a form, or this call throws a NullPointerException.
        fieldDTO.setIdForm(field.getForm().getIdForm());
        fieldDTO.setOrder(field.getOrder());
        fieldDTO.setEditable(field.getEditable());
        fieldDTO.setVisible(field.getVisible());
        fieldDTO.setDefaultValue(field.getDefaultValue());
        fieldDTO.setInitEditor(field.getInitEditor());
        return fieldDTO;
    }

    public Field mergeDTO(Field field, FieldDTO fieldDTO) {
        if (field == null) {
            field = new Field();
        }
        // The form link is not touched here; FormDTOAssembler sets it when a field is added to a
        // form.
        field.setIdField(fieldDTO.getIdField());
        field.setLabel(fieldDTO.getLabel());
        field.setRequiered(fieldDTO.getRequiered());
        field.setOrder(fieldDTO.getOrder());
        field.setEditable(fieldDTO.getEditable());
        field.setVisible(fieldDTO.getVisible());
        field.setDefaultValue(fieldDTO.getDefaultValue());
        field.setInitEditor(fieldDTO.getInitEditor());
        
        // The assertion runs after the plain values are copied, so when className is null the
        // passed field is left partly updated.
        Assert.notNull(fieldDTO.getClassName(), "field.className cannot be null");
        field.setClassEditor(getClassEditorByName(fieldDTO.getClassName()));
        return field;
    }

    /**
     * Lookup-or-create: an unknown class name never fails, it adds a new editor instead.
     */
    private ClassEditor getClassEditorByName(String className) {
        ClassEditor classEditor = classEditorRepository.findByName(className);
        if ( classEditor == null ) {
            classEditor = createNewClassEditor(className);
        }
        return classEditor;
    }

    private ClassEditor createNewClassEditor(String className) {
        ClassEditor classEditor = new ClassEditor(className);
        // The new editor is persisted during the merge itself, not by the caller.
        classEditorRepository.persist(classEditor);
        log.debug("New form editor has been created: {}", classEditor);
        return classEditor;
    }

    /**
     * Each DTO becomes a new Field, because null is passed as the target, so ids in the DTOs are
     * copied but no stored field is reused. A null list throws.
     */
    public Set<Field> mergeDTOList(List<FieldDTO> dtoFields) {
        HashSet<Field> fields = new HashSet<>();
        for (FieldDTO dto : dtoFields) {
            fields.add(mergeDTO(null, dto));
        }
        return fields;
    }

}
