/*
 * Resolves any property to the archive code of the current session archive; the property argument
 * is ignored.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

public class ArchiveCodePropertyValueResolver extends AbstractArchivePropertyValueResolver {

    @Override
    public String getPropertyValue(String property) {
        return getCurrentArchive().getArchiveCode();
    }

}
