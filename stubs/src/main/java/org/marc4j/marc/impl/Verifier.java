/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

/**
 * Tells control field tags (00X) from data field tags.
 */
public final class Verifier {

    private Verifier() {
    }

    /**
     * @param tag a three characters tag; patterns such as "66X" are data field tags
     * @return true for the tags 001 to 009 (and 000)
     */
    public static boolean isControlField(String tag) {
        return tag != null && tag.length() == 3 && tag.charAt(0) == '0' && tag.charAt(1) == '0'
                && tag.charAt(2) >= '0' && tag.charAt(2) <= '9';
    }
}
