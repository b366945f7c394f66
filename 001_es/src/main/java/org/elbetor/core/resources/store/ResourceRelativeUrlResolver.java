package org.elbetor.core.resources.store;

/**
 * Turns the URL of a resource, relative to the web application's context root, into one the
 * current page can use; absolute URLs pass unchanged.
 */
public interface ResourceRelativeUrlResolver {

    /**
     * ResourcesStore.getResourceURI passes both relative and http(s) URLs here.
     */
    String convertRelativeToAbsolute(String url);

}
