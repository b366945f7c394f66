/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

import org.marc4j.marc.ControlField;

public class ControlFieldImpl extends VariableFieldImpl implements ControlField {

    private static final long serialVersionUID = 1L;

    private String data;

    public ControlFieldImpl() {
    }

    public ControlFieldImpl(String tag, String data) {
        super(tag);
        this.data = data;
    }

    @Override
    public String getData() {
        return data;
    }

    @Override
    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return getTag() + " " + (data == null ? "" : data);
    }
}
