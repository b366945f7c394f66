package org.elbetor.core.resources.store;

/**
 * Gives the identifier of the thumbnail that stands for a resource, when the resource's thumbnail is
 * not made from the resource itself.
 */
public interface ResourceThumbnailIdentifierGenerator {

    /**
     * The thumbnail identifier for the resource, or null when it has none of its own.
     */
    String getThumbnailIdentifier(String resourceIdentifier);

}
