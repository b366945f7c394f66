package es.ralranor.dgpc.desar.importer.writers.desar;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.IRejectedItemsFilter;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportWriter;
import es.ralranor.dgpc.desar.importer.interfaces.ImportNotifications;
import es.ralranor.dgpc.desar.service.AttachmentService;
import es.ralranor.dgpc.desar.service.FormService;
import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.AttachmentsDTO;
import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.utils.TransactionManagement;
import es.ralranor.utils.CollectionsSync;
import es.ralranor.utils.Strings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Escribe los ImportItems en DESAR
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class DESARWriter extends AbstractImportWriter implements ImportNotifications {

    /**
     * Class-level transactions are read-only by default; write() overrides this with a read-write
     * REQUIRED transaction, and the post-import step runs with none.
     */
    private final static Logger log = LoggerFactory.getLogger(DESARWriter.class);

    private final static String OPAC_DATA_LAST_IMPORT = "opac.data.lastimport";

    private ItemService itemService;

    private AttachmentService attachmentService;

    private DESARWriterOptions writerOptions;

    private IAuthorityService authorityService;

    @Autowired
    private DescriptionLevelService descriptionLevelService;

    @Autowired
    private ArchiveService archiveService;

    @Autowired
    private FormService formService;

    @Autowired
    private SettingsService settingsService;

    private Date dateOfImportStart;

    @Autowired(required = false)
    private List<IRejectedItemsFilter> rejectedItemsFilters;

    /**
     * Parent padre por defecto si el campo parent_id o el original_parent_id no han venido informados.
     */
    private ItemDTO defaultParent;

    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void write(ImportItem importItem) {

        // write() must run inside the caller's transaction so that the lookups and the save below
        // share it; without one it fails here, before anything is read or saved.
        TransactionManagement.assertTransactionIsActive();

        ItemDTO newItem = itemService.initNewEntity();
        log.debug("Writing {} ...", importItem);

        ItemDTO actualItem;

        newItem.setMarcRecord(importItem.getMarc());
        newItem.setState(getItemState(importItem.getState()));

        // This also sets idEntity from the ID_ITEM attribute. That id is then used first to find
        // an existing item, before origin plus originalId.
        String originalId = assignAttributes(writerOptions, importItem.getAttributes(), newItem);

        newItem.setImportHashCode(importItem.hashCode());

        // Lookup priority is the explicit item id, then origin plus original id. With neither, the
        // item is always treated as new.
        if (newItem.getIdEntity() != null) {
            actualItem = itemService.getItem(newItem.getIdEntity());
        } else if (!Strings.isEmpty(originalId)) {
            actualItem = itemService.getItemByOriginalId(newItem.getOrigin(), originalId);
        } else {
            actualItem = null;
        }

        boolean skipItem = false;

        ItemStateType actualItemState = null;

        if (null != actualItem) {

            actualItemState = actualItem.getState();

            DESARWriterOptions.Action action = writerOptions.getAction();

            // DISCARD leaves the existing item untouched. OVERWRITE saves over the existing
            // entity. APPEND clears the id so a second entity is created.
            switch(action) {
                case DISCARD:
                    skipItem = true;
                    break;

                case OVERWRITE:
                    newItem.setIdEntity(actualItem.getIdEntity());
                    break;

                case APPEND:
                    newItem.setIdEntity(null);
                    break;
            }

        } else if (writerOptions.getPreserveOriginalId()) {
            // If there is no match, the original id becomes the entity id. A null or non-numeric
            // original id, or one beyond int range such as "3000000000", logs a warning and keeps
            // the current id. For example, "42" gives 42 and "4a" keeps the current id.
            Integer newIdItem = parseAsNumberOrDefault(originalId, newItem.getIdEntity(), Attribute.ID_ORIGINAL);
            newItem.setIdEntity(newIdItem);
            log.debug("Preserve itemId: {}", newItem.getIdEntity());
        }

        if (!skipItem) {

            log.debug("Preserve itemId: {}", newItem.getIdEntity());

            // Rellena la fecha de importación
            newItem.setLastImportDate(new Timestamp(System.currentTimeMillis()));

            if (writerOptions.getBindAuthorities()) {
                authorityService.bindRelatedAuthoritiesToItem(newItem);
            }

            if (null != actualItemState) {

                // This runs after authorities are bound and just before saving, so the imported
                // state cannot replace a stored BORROWED state.
                preserveActualItemState(newItem, actualItemState);
            }

            ItemDTO savedItem = itemService.saveEntity(newItem);

            if (log.isInfoEnabled() && generalOptions.isBeVerbose())
                log.info("execute() - savedItem: id: {},  origin: {}, originalId: {}, importHashCode: {}", savedItem.getIdEntity(), savedItem.getOrigin(),
                        originalId, savedItem.getImportHashCode());


        } else {

            if (log.isInfoEnabled() && generalOptions.isBeVerbose()) {
                log.info("execute() - origin: {}, original id: {} ya importado anteriormente.", newItem.getOrigin(), newItem.getOriginalId());
            }
        }
    }

    /**
     * A BORROWED state on the stored item always wins over the imported state. Any other stored
     * state is replaced by the import.
     */
    private void preserveActualItemState(ItemDTO newItem, ItemStateType actualItemState) {

        if (actualItemState.equals(ItemStateType.BORROWED) && !newItem.getState().equals(actualItemState)) {

            newItem.setState(actualItemState);

            if (log.isInfoEnabled()) {
                log.info("Conservando estado {} para item#{}", newItem.getState(), newItem.getIdEntity());
            }
        }
    }

    /**
     * Asigna los atributos item a un ItemDTO
     *
     * @param desarWriterOptions Opciones de importación
     * @param attributesList lista de atributos
     * @param itemDTO el DTO a rellenar
     * @return identificador original del ítem
     */
    private String assignAttributes(DESARWriterOptions desarWriterOptions, List<Attribute> attributesList, ItemDTO itemDTO) {

        if (log.isTraceEnabled())
            log.trace("assignAttributes - attributesList={}, itemDTO={}", attributesList, itemDTO);

        String originalId = "";
        String origin = generalOptions.getOrigin();
        String originParent = generalOptions.getOrigin();
        Integer idForm = desarWriterOptions.getDefaultForm();
        Integer idArchive = desarWriterOptions.getDefaultArchive();
        Integer idDescriptionLevel = desarWriterOptions.getDefaultDescriptionLevel();
        String idParent = null;
        Integer idParentNative = null;
        String visibility = null;
        Integer idItem = null;

        List<AttachmentDTO> newAttachments = new ArrayList<>();

        // Attributes are applied in list order, so for a repeated key the last occurrence wins. An
        // ID_FORM, ID_ARCHIVE or ID_DESCRIPTION_LEVEL value that does not parse keeps the value
        // held before it. A bad ID_ITEM or ID_PARENT_NATIVE gives null.
        for (Attribute attribute : attributesList) {

            if ( attribute.getKey().equals(Attribute.ID_FORM) ) {
                idForm = getAttributeValueAsInt(attribute, idForm);
            }
            if (attribute.getKey().equals(Attribute.ID_ORIGINAL)) {
                originalId = attribute.getValue();
            }
            if (attribute.getKey().equals(Attribute.ID_ITEM)) {
                idItem = getAttributeValueAsInt(attribute, null);
            }
            if (attribute.getKey().equals(Attribute.ID_PARENT)) {
                idParent = attribute.getValue();
            }
            if (attribute.getKey().equals(Attribute.ID_PARENT_NATIVE)) {
                idParentNative = getAttributeValueAsInt(attribute);
            }
            if (attribute.getKey().equals(Attribute.ID_ARCHIVE)) {
                idArchive = getAttributeValueAsInt(attribute, idArchive);
            }
            if (attribute.getKey().equals(Attribute.ID_DESCRIPTION_LEVEL)) {
                idDescriptionLevel = getAttributeValueAsInt(attribute, idDescriptionLevel);
            }
            if (attribute.getKey().equals( Attribute.ATTACHMENT) ) {
                assignAttachmentToList(newAttachments, attribute);
            }
            // This replaces the state that write() took from the ImportItem.
            if ( attribute.getKey().equals( Attribute.STATE ) ) {
                itemDTO.setState(getItemState(attribute.getValue()));
            }
            if ( attribute.getKey().equals( Attribute.ORIGIN ) ) {
                origin = attribute.getValue();
            }
            if ( attribute.getKey().equals( Attribute.ORIGIN_PARENT ) ) {
                originParent = attribute.getValue();
            }
            if ( attribute.getKey().equals( Attribute.VISIBILITY ) ) {
                visibility = attribute.getValue();
            }
            if ( attribute.getKey().equals( Attribute.RECORD_CENTER) ) {
                itemDTO.setRecordCenter(attribute.getValue());
            }
            if ( attribute.getKey().equals( Attribute.CREATION_DATE ) ) {
                itemDTO.setCreationDate(attribute.dateValue());
            }
            // This checks the state as it stands at this point in the loop. A STATE attribute
            // placed after DELETED_DATE or EXPUNGED_DATE in the list is not seen here, so the date
            // may be dropped or kept against the wrong state.
            if ( attribute.getKey().equals( Attribute.DELETED_DATE) && itemDTO.getState().equals(ItemStateType.DELETED) ) {
                itemDTO.setDeletedDate(attribute.dateValue());
            }
            if ( attribute.getKey().equals( Attribute.EXPUNGED_DATE) && itemDTO.getState().equals(ItemStateType.EXPUNGED) ) {
                itemDTO.setExpurgedDate(attribute.dateValue());
            }
        }

        // Empty values become null, so the lookups and the saved item never carry empty strings.
        if (Strings.isEmpty(origin))
            origin = null;
        // originParent starts from the general origin, not the ORIGIN attribute. The item's own
        // origin is used only when both are empty, and then it may be null.
        if (Strings.isEmpty(originParent))
            originParent = origin; // si no se ha especificado origin_parent, se toma el origin del ítem
        if (Strings.isEmpty(originalId))
            originalId = null;

        if (log.isDebugEnabled()) {
            log.debug("assignAttributes() - idArchive={}", idArchive);
            log.debug("assignAttributes() - idDescriptionLevel={}", idDescriptionLevel);
            log.debug("assignAttributes() - idForm={}", idForm);
            log.debug("assignAttributes() - visibility={}", visibility);
            log.debug("assignAttributes() - origin={}", origin);
            log.debug("assignAttributes() - originalId={}", originalId);
            log.debug("assignAttributes() - originParent={}", originParent);
            log.debug("assignAttributes() - idItem={}", idItem);
        }

        //rellenar el superioLevel
        assignItemParent(itemDTO, originParent, idParent, idParentNative);

        //rellenar el archive
        assignItemArchive(itemDTO, idArchive);

        //rellenar el descriptionLevel
        assignItemDescriptionLevel(itemDTO, idDescriptionLevel);

        // rellenar el form
        assignItemForm(itemDTO, idForm);

        // rellenar la visibilidad
        assignVisibility(itemDTO, visibility);

        // Runs before setIdEntity(idItem), so the listener sees the id the item has at this point.
        itemDTO.setAttachments(mergeNewAttachmentsWithCurrent(itemDTO, newAttachments));

        itemDTO.setOriginalId(originalId);
        itemDTO.setOrigin(origin);
        // This may be null. write() then decides the final id from the lookup and the configured
        // action.
        itemDTO.setIdEntity(idItem);

        return originalId;
    }

    /**
     * Consigue la la clase enumerada {@link ItemStateType} a partir de la cadena que representa el
     * estado del ítem. Si no se puede parsear o directamente la variable contiene null, se considera
     * el valor por defecto {@link ItemStateType#DESCRIBED}
     * @param state el estado
     * @return el estado como enum
     */
    private ItemStateType getItemState(String state) {

        // Any exception, whatever its cause, falls back to DESCRIBED.
        try {
            return ItemStateType.getItemStateTypeByKey(state);

        } catch (Exception e) {
            log.debug("Invalid ImportItem.state, assuming default value: 'DESCRIBED'");
        }


        return ItemStateType.DESCRIBED;
    }

    /**
     * Asigna al ítem la visibilidad {@link VisibilityType} indicada
     * @param itemDTO el ítem a rellenar
     * @param visibility la cadena que representa la visibilidad
     */
    private void assignVisibility(ItemDTO itemDTO, String visibility) {

        VisibilityType visibilityType = getVisibilityType(visibility);
        itemDTO.setVisibility(visibilityType);
    }

    /**
     * Consigue la la clase enumerada {@link VisibilityType} a partir de la cadena que representa la visibilidad
     * formatos: ALL | PRIVATE | PUBLIC
     * @param visibility la cadena que representa la visibilidad
     * @return la visibilidad como enum
     */
    private VisibilityType getVisibilityType(String visibility) {

        // Any parse exception falls back to PRIVATE.
        try {
            return VisibilityType.parse(visibility);
        } catch (Exception e) {
            log.debug("Invalid ImportItem.state, assuming default value: 'PRIVATE'");
        }


        return VisibilityType.PRIVATE;
    }

    /**
     * Rellena el objeto item con su item padre
     * @param itemDTO el ítem a rellenar
     * @param idParent El identificador del padre
     * @param origin el origen del padre
     * @param idParentNative el identificador del padre en DESAR (también es su idEntity en DESAR)
     */
    private void assignItemParent(ItemDTO itemDTO, String origin, String idParent, Integer idParentNative) {

        ItemDTO parentDTO = getParentDTO(origin, idParent, idParentNative);

        // A null parent is not an error. The item is saved with no superior level.
        if (parentDTO == null) {
            log.warn("No parent Item was found for ('{}/{}' '{}'). This will be a 'root' Item", origin, idParent, idParentNative);
        } else {

            assignItemParentDTO(itemDTO, parentDTO);
        }
    }

    /**
     * Devuelve el DTO del padre que pueda encontrar o se le pase
     * @param origin origen del padre
     * @param idParent el id original del padre
     * @param idParentNative id del padre nativo
     * @return el DTO del padre
     */
    private ItemDTO getParentDTO(String origin, String idParent, Integer idParentNative) {

        // The native id takes priority. The original id, looked up under the parent origin, is
        // tried only when the native id is absent or not found. The configured default parent is
        // the last fallback.
        if (!Strings.isEmpty(idParent) && idParentNative != null) {
            log.debug("Both idParentNative='{}' and idParent='{}' attributes are informed. The first one with a valid value will be used", idParentNative, idParent);
        }
        ItemDTO parentDTO = null;
        if (idParentNative != null) {
            parentDTO = itemService.getItem(idParentNative);
            if (parentDTO != null)
                return parentDTO;
            log.debug("No parent Item with idParentNative='{}' was found.", idParentNative);
        }
        if (!Strings.isEmpty(idParent)) {
            parentDTO = itemService.getItemByOriginalId(origin, idParent);
            if (parentDTO == null)
                log.debug("No parent Item with origin='{}' and idItem='{}' was found.", origin, idParent);
        }
        if (null == parentDTO && null != defaultParent) {

            parentDTO = defaultParent;
            log.debug("Using default parent: {}", parentDTO.getIdEntity());
        }
        return parentDTO;
    }

    /**
     * Rellena el padre del ítem
     * @param itemDTO item a rellenar
     * @param parentDTO padre a poner en el item
     */
    private void assignItemParentDTO(ItemDTO itemDTO, ItemDTO parentDTO) {

        // The superior level carries only the parent's id.
        SchemaTableDTO schemaTableDTO = new SchemaTableDTO();
        schemaTableDTO.setIdItem(parentDTO.getIdEntity());
        itemDTO.setSuperiorLevel(schemaTableDTO);
    }

    /**
     * Sincroniza los attachments actuales del item con los nuevos y devuelve una copia de la lista de los nuevos
     * @param item item los attachments
     * @param newAttachments lista de attachments nuevos
     * @return copia de la lista de attachments nuevos tras la sincronización
     */
    @SuppressWarnings("Duplicates")
    private List<AttachmentDTO> mergeNewAttachmentsWithCurrent(final ItemDTO item, List<AttachmentDTO> newAttachments) {

        if (log.isTraceEnabled())
            log.trace("mergeNewAttachmentsWithCurrent - currentAttachments: {}, newAttachments: {}", item.getAttachments(), newAttachments);

        CollectionsSync.Listener<AttachmentDTO> listener = new CollectionsSync.Listener<AttachmentDTO>() {

            @Override
            public void removed(AttachmentDTO destination) {
                log.debug("Removing attachment {}, from item: {}", destination.getSource(), item.getIdEntity());
                destination.setIdItem(null);
            }

            @Override
            public void added(AttachmentDTO destination) {
                log.debug("Associating attachment {}, to item: {}", destination.getSource(), item.getIdEntity());
                destination.setIdItem(item.getIdEntity());
            }
        };
        log.debug("before: newAttachments: {}", newAttachments);
        // The merger pairs current and new attachments. The listener detaches removed ones by
        // clearing their item id and links added ones to the item's current id.
        CollectionsSync.syncCollections(item.getAttachments(), newAttachments,
                                        AttachmentsDTO.merger(), listener);

        log.debug("after: item.getAttachments(): {}", item.getAttachments());
        // Returns a separate list, not the caller's list.
        return new ArrayList<>(newAttachments);
    }

    /**
     * Añade un attachment al conjunto.
     * @param attachmentsSet conjunto al cual añadir el attachment asocisdo al attribute
     * @param attribute Atributo que referencia el attachment.
     */
    private void assignAttachmentToList(List<AttachmentDTO> attachmentsSet, Attribute attribute) {

        String value = attribute.getValue();

        // Empty values are ignored, so they never create an attachment.
        if (!Strings.isEmpty(value)) {

            final AttachmentDTO attachmentDTO;

            if (writerOptions.getAttachmentManaged()) {
                attachmentDTO = createManagedAttachment(value);
            } else {
                attachmentDTO = createUnmanagedAttachment(value);
            }

            // A managed file that cannot be read gives null and is dropped. Sources already in the
            // list are skipped, so the 1-based order stays gap-free, e.g. sources a, b, a give
            // orders 1 and 2.
            if ((null != attachmentDTO) && !containsAttachmentSource(attachmentsSet, attachmentDTO)) {
                attachmentDTO.setOrder(attachmentsSet.size()+1);
                attachmentsSet.add(attachmentDTO);
            }
        }
    }

    /**
     * Duplicates are decided by equal source string only.
     */
    private boolean containsAttachmentSource(List<AttachmentDTO> attachmentsSet, AttachmentDTO attachmentDTO) {

        return attachmentsSet.stream().anyMatch(dto -> dto.getSource().equals(attachmentDTO.getSource()));
    }

    private AttachmentDTO createManagedAttachment(String value) {

        AttachmentDTO attachmentDTO; // crear y almacenar el anexo administrado

        // The value is read as a local file path and stored through the attachment service.
        // try-with-resources closes the stream even if store fails.
        try (InputStream stream = Files.newInputStream(Paths.get(value))) {

            attachmentDTO = attachmentService.store(value, stream);

        } catch (IOException e) {

            log.warn("No es posible acceder al archivo adjunto: {}", value);
            // An unreadable file drops only this attachment; the rest of the item is still
            // imported.
            attachmentDTO = null;
        }

        return attachmentDTO;
    }

    private AttachmentDTO createUnmanagedAttachment(String value) {

        AttachmentDTO attachmentDTO; // crear un anexo no administrado

        attachmentDTO = new AttachmentDTO();
        // An unmanaged attachment only records the source string; no file is read.
        attachmentDTO.setManaged(Boolean.FALSE);
        attachmentDTO.setSource(value);
        return attachmentDTO;
    }

    /**
     * Rellena el archivo del item
     * @param itemDTO ítem a rellenar
     * @param idArchive id del archivo
     */
    private void assignItemArchive(ItemDTO itemDTO, Integer idArchive) {

        // When the default is null and no valid attribute came, no archive is set.
        if (idArchive == null) {
            // no vino información del archivo o no se reconoció el identificador del archivo, se usa
            // por defecto la opción indicada en las opciones de importación.
            idArchive = writerOptions.getDefaultArchive();
            log.debug("Unknown Item.archive, assuming default value: {}", idArchive);
        }

        if (idArchive != null) {
            itemDTO.setArchive(archiveService.getArchiveById(idArchive));
        }

        if (itemDTO.getArchive() == null) {
            log.debug("Invalid Item.archive or there is no default value.");
        }

    }

    /**
     * Rellena el descriptionLevel del item
     * @param itemDTO ítem a rellenar
     * @param idDescriptionLevel id del nivel de descripción
     */
    private void assignItemDescriptionLevel(ItemDTO itemDTO, Integer idDescriptionLevel) {

        if (idDescriptionLevel == null) {
            // no vino información del nivel de descripción o no habíamos reconocido el identificador,
            // lo cogemos usando la opción indicada en las opciones de importación.
            idDescriptionLevel = writerOptions.getDefaultDescriptionLevel();
            log.debug("Unknown Item.descriptionLevel, assuming default value: {}", idDescriptionLevel);
        }

        if (idDescriptionLevel != null) {
            itemDTO.setDescriptionLevel(descriptionLevelService.getDescriptionLevelById(idDescriptionLevel));
        }

        if (itemDTO.getDescriptionLevel() == null) {
            log.debug("Invalid Item.descriptionLevel or there is no default value.");
        }
    }

    /**
     * Asigna el formulario del ítem; si fuera necesario, asigna el formulario por defecto.
     * @param itemDTO ítem donde se rellena el formulario
     * @param idForm el identificador del formulario
     */
    private void assignItemForm(ItemDTO itemDTO, Integer idForm) {

        if (idForm == null) {
            // no vino información del formulario o no habíamos reconocido el identificador, lo cogemos
            // usando la opción indicada en las opciones de importación.
            idForm = writerOptions.getDefaultForm();
            log.debug("Unknown Item.form, assuming default value: {}", idForm);
        }

        if (idForm != null) {
            itemDTO.setForm(formService.getFormDefinition(idForm));
        }

        // The form falls back to the first DESCRIPTION form when the lookup gives null. If there
        // is none, the item stays without a form.
        if (itemDTO.getForm() == null) {

            // Si no se configuró o no existe el formulario que se indicó por defecto,
            // se pone el primer formulario de tipo 'DESCRIPTION' que se encuentre.
            List<FormDTO> forms = formService.getFormsListByType(FormType.DESCRIPTION);
            if (!forms.isEmpty()) {
                FormDTO form = forms.get(0);
                itemDTO.setForm(form);
                log.debug("Invalid Item.form, using first 'DESCRIPTION' form #{}, {}", form.getIdForm(), form.getDescription());
            }
        }
    }

    /**
     * Lee el valor de un atributo entero
     * @param attribute el atributo con el valor entero
     * @return el entero o null
     */
    private Integer getAttributeValueAsInt(Attribute attribute) {

        return getAttributeValueAsInt(attribute, null);
    }

    /**
     * Lee el valor de un atributo entero
     * @param attribute el atributo con el valor entero
     * @return el entero o defaultValue
     */
    private Integer getAttributeValueAsInt(Attribute attribute, Integer defaultValue) {

        if (attribute != null) {
            String attributeValue = attribute.getValue();
            String attributeName = attribute.getKey();
            return parseAsNumberOrDefault(attributeValue, defaultValue, attributeName);
        }
        return defaultValue;
    }

    /**
     * Devuelve el valor convertido a Integer o el valos por defecto
     * @param attributeValue valor a convertir a int
     * @param defaultValue el valor por defecto
     * @param attributeName nombre del atributo
     * @return el valor o el valor por defecto
     */
    private Integer parseAsNumberOrDefault(String attributeValue, Integer defaultValue, String attributeName) {

        // A null value also throws NumberFormatException, so null input returns the default with a
        // warning.
        try {
            defaultValue = Integer.valueOf(attributeValue);
        } catch (NumberFormatException e) {

            log.warn("Invalid attribute '{}' value: '{}'. It must be an integer number", attributeName, attributeValue);
        }
        return defaultValue;
    }

    @Override
    public void open() {

        // Lets any AWT code used during import run without a display.
        System.setProperty ( "java.awt.headless" , "true" );

        if (!generalOptions.isFullImport()) {

            if (writerOptions.isMarkAsDeletedItemsNotImported()) {

                log.debug("Conflicto de opciones al importar MarkAsDeletedItemsNotImported = {} , FullImport = {} ", writerOptions.isMarkAsDeletedItemsNotImported(), generalOptions.isFullImport());
            }

            // Deleting items not seen in this run is only sound when the import covers the whole
            // origin. In a partial import it would delete items that were simply not included, so
            // the option is forced off.
            writerOptions.setMarkAsDeletedItemsNotImported(false);

        }

        // Fails open() with an exception when the configured default parent does not exist, so no
        // item is written against a missing parent.
        validateDefaultParent();

        if (log.isInfoEnabled() && generalOptions.isBeVerbose())
            log.info("open() - {}", writerOptions);

        // Set last, after validation, so items stamped during write() are always later than this
        // instant.
        dateOfImportStart = new Date();
    }

    /**
     * Valida que el parent por defecto si viene informado exista en las fichas
     */
    private void validateDefaultParent() {
        Integer defaultParentId = writerOptions.getDefaultParent();

        if (defaultParentId != null) {
            defaultParent = itemService.getItem(defaultParentId);
            if (defaultParent == null)
                throw new RuntimeException("Default parent node with id = " + defaultParentId + " could not be found");
            log.debug("Default parent item with '{}' will be used if no one is provided.", defaultParent.getIdEntity());
        }
    }

    @Override
    public void close() {
    }

    @Override
    @Transactional(propagation = Propagation.NEVER)
    public void onAfterSuccessfulImportProcess() {

        // Runs with no transaction active. The settings update and the bulk deletions below each
        // use their own.
        TransactionManagement.assertNoTransactionIsActive();

        // The last-import setting stores the time this step runs, not dateOfImportStart.
        if (generalOptions.isImportUpToLastDate()) {
            updateDateOfLastImport();
        }

        if (writerOptions.isMarkAsDeletedItemsNotImported()) {
            markItemsAsDeleted();
        }

        markItemsRejectedAsDeleted();
    }

    private void updateDateOfLastImport() {

        // A new formatter per call, since SimpleDateFormat is not thread-safe. It uses the JVM
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        settingsService.setValueByName(OPAC_DATA_LAST_IMPORT, sdf.format(new Date()));
    }

    private void markItemsAsDeleted() {

        if (log.isInfoEnabled() && generalOptions.isBeVerbose())
            log.info("close() - Marking as DELETED items with origin '{}' imported before {}", generalOptions.getOrigin(), dateOfImportStart);
        // Marks as DELETED every item of the general origin whose import date is before the start
        // of this run.
        long itemsMarkedAsDeleted = itemService.markAsDeletedItemsImportedBefore(generalOptions.getOrigin(), dateOfImportStart);

        if (log.isInfoEnabled() && generalOptions.isBeVerbose())
            log.info("close() - ... {} items marked as DELETED", itemsMarkedAsDeleted);
    }

    private void markItemsRejectedAsDeleted() {

        if (thereIsSomeFilter()) {

            // A set, so an id rejected by several filters is marked only once.
            Set<Integer> aggregatedRejectedItems = new HashSet<>();

            for (IRejectedItemsFilter rejectedItemsFilter : rejectedItemsFilters) {

                Set<Integer> rejectedItems = rejectedItemsFilter.getRejectedItems();
                if (log.isInfoEnabled() && generalOptions.isBeVerbose())
                    log.info("close() - Marking as DELETED {} items rejected", rejectedItems.size());

                aggregatedRejectedItems.addAll(rejectedItems);
            }

            markItemsRejectedAsDeleted(aggregatedRejectedItems);
        }
    }

    private boolean thereIsSomeFilter() {

        // The list is null when no filter beans exist, because the injection is optional.
        return rejectedItemsFilters !=null;
    }

    private void markItemsRejectedAsDeleted(Set<Integer> rejectedItems) {

        long itemsMarkedAsDeleted = itemService.markAsDeletedItems(rejectedItems.iterator());

        if (log.isInfoEnabled() && generalOptions.isBeVerbose())
            log.info("close() - ... {} item marked as DELETED", itemsMarkedAsDeleted);
    }

    /**
     * Sets the service used to write items.
     * @param itemService Item service
     */
    public void setItemService(ItemService itemService) {

        this.itemService = itemService;
    }

    public void setAttachmentService(AttachmentService attachmentService) {

        this.attachmentService = attachmentService;
    }

    public void setWriterOptions(DESARWriterOptions writerOptions) {

        this.writerOptions = writerOptions;
    }

    public void setAuthorityService(IAuthorityService authorityService) {
        this.authorityService = authorityService;
    }

    public void setSettingsService(SettingsService settingsService) {

        this.settingsService = settingsService;
    }
}
