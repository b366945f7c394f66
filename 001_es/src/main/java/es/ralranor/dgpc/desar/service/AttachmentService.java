/*
 * Stores, lists, removes, purges and verifies attachments tied to a resource id. verify reports
 * its progress through a WorkInProgressListener, and generateAttachmentReportFile returns the
 * report as a File.
 */
package es.ralranor.dgpc.desar.service;

import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

public interface AttachmentService {

    /**
     * @param is no se cierra
     */
    public AttachmentDTO store(String itemId, InputStream is);

    public void remove(AttachmentDTO attachment);

    /**
     * Returns an int, which the interface does not define further.
     */
    public int purge();
    
    public List<AttachmentDTO> findByResourceId(String itemId);

    public void verify(WorkInProgressListener listener);

    public File generateAttachmentReportFile();
}
