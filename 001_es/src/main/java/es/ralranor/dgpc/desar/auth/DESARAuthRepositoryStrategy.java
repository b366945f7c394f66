package es.ralranor.dgpc.desar.auth;

import es.ralranor.auth.Role;
import es.ralranor.web.auth.SimpleWebAuthRepositoryStrategy;

import java.util.Set;

/**
 * Repository strategy that filters multi-tenant data by the archive field, with no role forced to
 * carry an organization.
 */
public class DESARAuthRepositoryStrategy extends SimpleWebAuthRepositoryStrategy {
    
    /**
     * Empty array: no role is required to have an organization, so users without one are not
     * rejected by this check.
     */
    protected Role[] getRolesThatRequireOrganization() {
        return new Role[0];
    }

    /**
     * El nombre del campo en el Bean que indica a qué organización pertenece el registro.  Se utiliza en los repositorios.
     * @return El nombre del campo que identifica el campo de la organización o {@code null} si no aplica el filtrado.
     */
    protected String getOrganizationFieldName(Class clazz) {
        // The same field name is returned for every class, including null, so every class listed
        // as multi-tenant must expose a field with this name.
        return "idArchive";
    }

    /**
     * Hay que señalar que clases admiten una gestión multi-tenancy.
     */
    protected void loadClassesWithOrganization( Set classNames ) {
        // Entries are fully qualified implementation class names; renaming or moving these classes
        // silently drops their organization filtering.
        classNames.add( "es.ralranor.dgpc.opac.repository.impl.ArchiveRepositoryImpl" );
        classNames.add( "es.ralranor.dgpc.desar.repository.impl.FormRepositoryImpl" );
    }
}
