/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;

public class DataFieldImpl extends VariableFieldImpl implements DataField {

    private static final long serialVersionUID = 1L;

    private char indicator1 = ' ';
    private char indicator2 = ' ';
    private List<Subfield> subfields = new ArrayList<Subfield>();

    public DataFieldImpl() {
    }

    public DataFieldImpl(String tag, char ind1, char ind2) {
        super(tag);
        this.indicator1 = ind1;
        this.indicator2 = ind2;
    }

    @Override
    public char getIndicator1() {
        return indicator1;
    }

    @Override
    public void setIndicator1(char ind1) {
        this.indicator1 = ind1;
    }

    @Override
    public char getIndicator2() {
        return indicator2;
    }

    @Override
    public void setIndicator2(char ind2) {
        this.indicator2 = ind2;
    }

    @Override
    public List<Subfield> getSubfields() {
        return subfields;
    }

    /**
     * Replaces the subfields (used by property models that write the whole list).
     */
    public void setSubfields(List<Subfield> subfields) {
        this.subfields = subfields == null ? new ArrayList<Subfield>() : subfields;
    }

    @Override
    public List<Subfield> getSubfields(char code) {
        List<Subfield> result = new ArrayList<Subfield>();
        for (Subfield subfield : subfields) {
            if (subfield.getCode() == code) {
                result.add(subfield);
            }
        }
        return result;
    }

    @Override
    public Subfield getSubfield(char code) {
        for (Subfield subfield : subfields) {
            if (subfield.getCode() == code) {
                return subfield;
            }
        }
        return null;
    }

    @Override
    public void addSubfield(Subfield subfield) {
        subfields.add(subfield);
    }

    @Override
    public void removeSubfield(Subfield subfield) {
        for (Iterator<Subfield> it = subfields.iterator(); it.hasNext();) {
            if (it.next() == subfield) {
                it.remove();
                return;
            }
        }
    }

    @Override
    public void removeSubfieldById(Subfield subfield) {
        if (subfield == null || subfield.getId() == null) {
            removeSubfield(subfield);
            return;
        }
        for (Iterator<Subfield> it = subfields.iterator(); it.hasNext();) {
            if (subfield.getId().equals(it.next().getId())) {
                it.remove();
                return;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getTag()).append(' ').append(indicator1).append(indicator2);
        for (Subfield subfield : subfields) {
            sb.append(subfield);
        }
        return sb.toString();
    }
}
