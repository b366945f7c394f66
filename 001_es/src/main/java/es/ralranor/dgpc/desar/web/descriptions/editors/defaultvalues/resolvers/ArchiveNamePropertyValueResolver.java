/*
 * Resolves any property to getArchive() of the current session archive, ignoring the property
 * argument.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors.defaultvalues.resolvers;

public class ArchiveNamePropertyValueResolver extends AbstractArchivePropertyValueResolver {

	@Override
	public String getPropertyValue(String property) {
		return getCurrentArchive().getArchive();
	}

}
