/*
 * Gives archive-based resolvers a shared getCurrentArchive, which reads the archive from
 * DESARSession.get() on every call, so subclasses implement only getPropertyValue.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

import es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.PropertyValueResolver.IPropertyValueResolver;
import es.ralranor.dgpc.desar.web.session.DESARSession;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;

public abstract class AbstractArchivePropertyValueResolver implements IPropertyValueResolver {

    public ArchiveDTO getCurrentArchive() {
        return DESARSession.get().getCurrentArchive();
    }
}
