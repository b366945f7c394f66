/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

import org.marc4j.marc.Leader;

/**
 * The leader kept as its 24 characters.
 */
public class LeaderImpl implements Leader {

    private static final long serialVersionUID = 1L;

    /** MARC 21 leader of a new record: status n, type a, level m, Unicode, full level. */
    public static final String DEFAULT = "00000nam a2200000 a 4500";

    private static final int LENGTH = 24;
    private static final int TYPE_OF_RECORD = 6;

    private String value;

    public LeaderImpl() {
        this(DEFAULT);
    }

    public LeaderImpl(String value) {
        unmarshal(value);
    }

    @Override
    public char getTypeOfRecord() {
        return value.charAt(TYPE_OF_RECORD);
    }

    @Override
    public void setTypeOfRecord(char typeOfRecord) {
        char[] chars = value.toCharArray();
        chars[TYPE_OF_RECORD] = typeOfRecord;
        value = new String(chars);
    }

    /**
     * @param leader leader text; shorter texts are padded with blanks, longer ones cut to 24
     */
    public void unmarshal(String leader) {
        StringBuilder sb = new StringBuilder(leader == null ? "" : leader);
        while (sb.length() < LENGTH) {
            sb.append(' ');
        }
        sb.setLength(LENGTH);
        this.value = sb.toString();
    }

    public String marshal() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
