/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.utils;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reference to a MARC tag and, optionally, a subfield code, written "245$a" (also "245a"), or
 * just "245" for the whole field. Without subfield the code is a blank ' '.
 */
public final class MarcFieldRef implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final char NO_CODE = ' ';
    public static final char CODE_PREFIX = '$';

    /** Numeric tag with optional "$" before the code, or an alphanumeric tag with "$code". */
    private static final Pattern REF = Pattern.compile("(\\d{3})(?:\\$?([^\\s$,]))?|([0-9A-Za-z]{3})\\$([^\\s$,])");

    private final String tag;
    private final char code;

    /**
     * @param ref a reference such as "245$a", "245a" or "245"
     * @throws IllegalArgumentException if ref is no field reference
     */
    public MarcFieldRef(String ref) {
        Matcher m = match(ref);
        if (m == null) {
            throw new IllegalArgumentException("Not a MARC field reference: '" + ref + "'");
        }
        if (m.group(1) != null) {
            this.tag = m.group(1);
            this.code = m.group(2) == null ? NO_CODE : m.group(2).charAt(0);
        } else {
            this.tag = m.group(3);
            this.code = m.group(4).charAt(0);
        }
    }

    public MarcFieldRef(String tag, char code) {
        if (tag == null || tag.trim().isEmpty()) {
            throw new IllegalArgumentException("Not a MARC tag: '" + tag + "'");
        }
        this.tag = tag;
        this.code = code;
    }

    public static MarcFieldRef of(String ref) {
        return new MarcFieldRef(ref);
    }

    public static MarcFieldRef of(String tag, char code) {
        return new MarcFieldRef(tag, code);
    }

    /**
     * @return true if the text is a field reference (see {@link #MarcFieldRef(String)})
     */
    public static boolean isMarcFieldRef(String ref) {
        return match(ref) != null;
    }

    private static Matcher match(String ref) {
        if (ref == null) {
            return null;
        }
        Matcher m = REF.matcher(ref.trim());
        return m.matches() ? m : null;
    }

    public String getTag() {
        return tag;
    }

    /**
     * @return the subfield code, or a blank when the reference names the whole field
     */
    public char getCode() {
        return code;
    }

    public boolean hasCode() {
        return code != NO_CODE;
    }

    /**
     * @return the canonical text: "245$a", or "245" without code
     */
    public String getRef() {
        return hasCode() ? tag + CODE_PREFIX + code : tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MarcFieldRef)) {
            return false;
        }
        MarcFieldRef that = (MarcFieldRef) o;
        return code == that.code && tag.equals(that.tag);
    }

    @Override
    public int hashCode() {
        return Objects.hash(tag, code);
    }

    @Override
    public String toString() {
        return getRef();
    }
}
