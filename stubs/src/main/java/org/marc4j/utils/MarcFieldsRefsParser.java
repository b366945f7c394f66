/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.utils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a list of subfield references such as "245$a,$b;100$a": items are separated by commas,
 * semicolons or blanks, an item "$b" takes the tag of the item before it, and "245$ab" names
 * the subfields a and b of 245.
 */
public final class MarcFieldsRefsParser {

    private static final Logger log = LoggerFactory.getLogger(MarcFieldsRefsParser.class);

    private static final String SEPARATORS = "[,;\\s]+";

    private MarcFieldsRefsParser() {
    }

    /**
     * @param refs the references text, may be null
     * @return the subfield references in order, without repeats; items without subfield code or
     *         not readable are left out (and logged)
     */
    public static List<MarcFieldRef> parseMarcFieldsRefs(String refs) {
        List<MarcFieldRef> result = new ArrayList<MarcFieldRef>();
        for (MarcFieldRef ref : parse(refs)) {
            if (!ref.hasCode()) {
                log.debug("parseMarcFieldsRefs() - '{}' has no subfield code in '{}'", ref, refs);
            } else if (!result.contains(ref)) {
                result.add(ref);
            }
        }
        return result;
    }

    /**
     * Same reading as {@link #parseMarcFieldsRefs(String)} but keeps the references to whole fields.
     */
    static List<MarcFieldRef> parse(String refs) {
        List<MarcFieldRef> result = new ArrayList<MarcFieldRef>();
        if (refs == null) {
            return result;
        }
        String previousTag = null;
        for (String item : refs.trim().split(SEPARATORS)) {
            if (item.isEmpty()) {
                continue;
            }
            String tag;
            String codes;
            if (item.charAt(0) == MarcFieldRef.CODE_PREFIX) {
                tag = previousTag;
                codes = item.substring(1);
            } else if (item.length() >= 3) {
                tag = item.substring(0, 3);
                codes = item.substring(3);
                if (!codes.isEmpty() && codes.charAt(0) == MarcFieldRef.CODE_PREFIX) {
                    codes = codes.substring(1);
                }
            } else {
                tag = null;
                codes = "";
            }
            if (tag == null || !MarcFieldRef.isMarcFieldRef(tag)) {
                log.warn("parse() - Invalid MARC reference '{}' in '{}'", item, refs);
                continue;
            }
            previousTag = tag;
            if (codes.isEmpty()) {
                result.add(new MarcFieldRef(tag, MarcFieldRef.NO_CODE));
            }
            for (char code : codes.toCharArray()) {
                if (code != MarcFieldRef.CODE_PREFIX) {
                    result.add(new MarcFieldRef(tag, code));
                }
            }
        }
        return result;
    }
}
