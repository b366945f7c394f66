/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

import org.marc4j.marc.VariableField;

/**
 * Id and tag shared by control fields and data fields.
 */
public abstract class VariableFieldImpl implements VariableField {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String tag;

    protected VariableFieldImpl() {
    }

    protected VariableFieldImpl(String tag) {
        this.tag = tag;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }
}
