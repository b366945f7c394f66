/*
 * Keeps attachment files in the ResourcesStore and their records in AttachmentRepository, linked
 * by the resource id held in each record's source. store writes the file first and then persists a
 * managed record; remove deletes the file, tolerating its absence, then the record; purge applies
 * remove to managed orphan records. verify must run outside any transaction and streams every
 * attachment through the injected iterator in batches handed to AttachmentsVerifier, all sharing
 * one progress tracker. generateAttachmentReportFile pages through attachments without URL and
 * writes a tab-separated temporary file.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.AttachmentService;
import es.ralranor.dgpc.desar.service.impl.transactions.AttachmentsVerifier;
import es.ralranor.dgpc.opac.repository.AttachmentRepository;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.AttachmentDTOAssembler;
import es.ralranor.repository.EntityIterator;
import es.ralranor.service.ServiceException;
import es.ralranor.service.utils.TransactionManagement;
import es.ralranor.utils.Args;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.workstatus.listener.WorkListenerUpdateProgress;
import org.elbetor.commons.workstatus.service.UpdateProgress;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class AttachmentServiceImpl implements AttachmentService {

    @Autowired
    private AttachmentRepository attachmentRepository;

    @Autowired
    private AttachmentDTOAssembler attachmentDTOAssembler;

    @Autowired
    private ResourcesStore resourcesStore;

    @Autowired
    private AttachmentsVerifier attachmentsVerifier;

    /**
     * Iterator to read the attachments from the database
     */
    private EntityIterator<Attachment> attachmentsIterator;

    /**
     * Page size for the report query; paging stops at the first page shorter than this, so 600
     * rows take pages of 250, 250 and 100, while exactly 500 needs a third, empty query.
     */
    private static final int CHUNK_SIZE = 250;

    private static final Logger log = LoggerFactory.getLogger(AttachmentServiceImpl.class);

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public AttachmentDTO store(String name, InputStream stream) {
        Args.requireNonNull(name, "name");
        Args.requireNonNull(stream, "InputStream");
        // Checked after the arguments so nothing is stored outside a writable transaction.
        TransactionManagement.assertTransactionIsActive();

        try {
            // The store returns the id it assigned, which becomes the record's source and is later
            // the key for remove and findByResourceId.
            String resourceId = resourcesStore.store(name, stream);
            AttachmentDTO attachmentDTO = new AttachmentDTO();
            // Marks the file as held in the store; purge deletes only managed orphans.
            attachmentDTO.setManaged(Boolean.TRUE);
            attachmentDTO.setSource(resourceId);
            // The new DTO has no id, so saveEntity creates a record instead of loading one.
            attachmentDTO = saveEntity(attachmentDTO);
            return attachmentDTO;

        } catch (Throwable t) {
            // Every failure, errors included, reaches callers as one ServiceException with this
            // message key.
            throw new ServiceException("AttachmentService.storeException", t);
        }
    }

    /**
     * Saves the given {@code Attachment} inside the database
     *
     * @param entityDTO  the attachment to save
     */
    private AttachmentDTO saveEntity(AttachmentDTO entityDTO) {
        Integer id = entityDTO.getIdEntity();
        Attachment entity = null;

        // Without an id the entity stays null and mergeDTO receives null, so the assembler decides
        // how the new entity is built.
        if (id != null) {
            entity = attachmentRepository.findEntityById(id);
        }

        entity = attachmentDTOAssembler.mergeDTO(entity, entityDTO);

        attachmentRepository.persist(entity);
        // Converted from the persisted entity, not from the input DTO, so the caller sees what was
        // persisted.
        return attachmentDTOAssembler.toDTO(entity);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void remove(AttachmentDTO dto) {
        Args.requireNonNull(dto, "AttachmentDTO");
        TransactionManagement.assertTransactionIsActive();

        String resourceId = dto.getSource();

		/*
		El fichero puede no existir en el almacen de recursos
		(ha podido ser eliminado manualmente)
		 */
        try {
            // An IOException here is logged and swallowed, so the database record is still deleted
            // when the file is already gone.
            resourcesStore.remove(resourceId);
            log.debug("removeFile() - Eliminado recurso: {}", resourceId);

        } catch (IOException e) {
            log.warn("removeFile() - No se ha podido elminar el adjunto {}", resourceId);
            log.warn("removeFile() - Error: ", e);
        }

		/*
		Asi mismo su informacion puede no existir en bbdd, por este
		motivo hay que asegurarse de que existe.
		 */
        Attachment entity = getEntity(dto, resourceId);
        attachmentRepository.delete(entity);
    }

    /**
     * Gets the attachment information held at database by the given {@code resourceId}
     *
     * @param resourceId  the resource identifier to look for on database
     * @return the {@code Attachment} which handles the information
     */
    private Attachment getEntity(AttachmentDTO dto, String resourceId) {
        Attachment entity = null;
        if (dto.getIdEntity() == null) {
            List<Attachment> attachmentsBySource =
                    attachmentRepository.getAttachmentsBySource(resourceId);
            // Lookup by source is accepted only with exactly one match; no match or several
            // matches leave the entity null.
            if (attachmentsBySource.size() == 1) {
                entity = attachmentsBySource.get(0);
            }

        } else {
            // With an id present, the source is not used for the lookup.
            entity = attachmentRepository.findEntityById(dto.getIdEntity());
        }
        return entity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public int purge() {
        int cnt = 0;
        List<Attachment> orphans = attachmentRepository.getOrphanAttachments();
        for (Attachment attachment : orphans) {
            // Unmanaged orphans are left alone and not counted, so the return value is the number
            // of removals performed.
            if (attachment.isManaged()) {
                // Runs inside this method's transaction, which satisfies the active-transaction
                // assertion in remove.
                remove(attachmentDTOAssembler.toDTO(attachment));
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<AttachmentDTO> findByResourceId(String resourceId) {
        List<Attachment> attachments =
                attachmentRepository.getAttachmentsBySource(resourceId);

        return attachmentDTOAssembler.toDTOList(attachments);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    @Transactional(propagation = Propagation.NEVER, readOnly = true)
    public void verify(final WorkInProgressListener workListener) {
        // Matches the NEVER propagation: batches are handled outside any surrounding transaction.
        TransactionManagement.assertNoTransactionIsActive();

        // The total sizes the progress tracker before iteration starts.
        int totalResults = attachmentRepository.countAll();

        // One tracker is shared by every batch, so progress accumulates across callbacks.
        final UpdateProgress updateProgress =
                new WorkListenerUpdateProgress(totalResults, workListener);

        EntityIterator.IterateEntitiesCallback<Attachment> callback =
                new EntityIterator.IterateEntitiesCallback<Attachment>() {

                    @Override
                    public void onReadEntities(List<Attachment> attachments) {
                        attachmentsVerifier.verifyAttachments(attachments, updateProgress);
                    }
                };

        // attachmentsIterator is not autowired; it must have been set through
        // setAttachmentsIterator before verify is called.
        attachmentsIterator.iterate(callback);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public File generateAttachmentReportFile() {
        // Any checked or runtime failure, including one from the writers, leaves as a
        // RuntimeException wrapping it.
        try {
            FileWriter writer = null;
            BufferedWriter buffer = null;

            try {
                // Created in the system temporary folder; writing starts with the header row.
                File resultFile = createAttachmentReportFile();
                writer = new FileWriter(resultFile);
                buffer = new BufferedWriter(writer);
                writeFileHeader(buffer);

                int first = 0;
                List<Attachment> attachmentList;

                do {
                    // Offset paging: first takes the values 0, 250, 500 and so on.
                    attachmentList = attachmentRepository.getAttachmentsWithoutUrl(first, CHUNK_SIZE);
                    for (Attachment attachment : attachmentList) {
                        // We can only save the attachments with item.
                        if (attachment.getItem() != null) {
                            // Row layout follows the header: item id, attachment id and source,
                            // separated by tabs.
                            buffer.write(attachment.getItem().getIdItem().toString());
                            buffer.write("\t");
                            buffer.write(attachment.getIdAttach().toString());
                            buffer.write("\t");
                            buffer.write(attachment.getSource());
                            buffer.newLine();
                        }

                    }
                    first = first + CHUNK_SIZE;

                } while (attachmentList.size() == CHUNK_SIZE);

                // The finally block still runs after this return, closing the writers before the
                // file is handed back.
                return resultFile;

            } finally {
                if (buffer != null) {
                    // Closing the buffer first flushes pending rows into the FileWriter before
                    // that writer is closed.
                    buffer.close();
                }
                if (writer != null) {
                    writer.close();
                }
            }

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void writeFileHeader(BufferedWriter buffer) throws IOException {
        buffer.write("IdItem\tIdAttachment\tFilename");
        buffer.newLine();
    }

    /**
     * Inside the temp folder, creates a file to store the results of the check of the attachments file names.
     * @return File the attachment report file.
     * @throws IOException if a problem arise during the creation of the attachment file.
     */
    private File createAttachmentReportFile() throws IOException {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

        Date today = Calendar.getInstance().getTime();
        String reportDate = dateFormat.format(today);

        // The file name is the prefix, a generated part and a suffix built from the timestamp,
        // which is formatted as year, month, day, underscore, hours, minutes, seconds.
        return File.createTempFile("attachmentsVerify_", "_" + reportDate);
    }

    public void setAttachmentsIterator(EntityIterator<Attachment> attachmentsIterator) {
        // Setter injection for the iterator used by verify.
        this.attachmentsIterator = attachmentsIterator;
    }

}
