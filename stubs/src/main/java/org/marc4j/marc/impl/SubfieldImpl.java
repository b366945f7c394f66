/* Stand-in for the private fork of marc4j that the program links against, not part of this program: written from its callers. */
package org.marc4j.marc.impl;

import java.util.regex.Pattern;

import org.marc4j.marc.Subfield;

public class SubfieldImpl implements Subfield {

    private static final long serialVersionUID = 1L;

    private Long id;
    private char code;
    private String data;
    private String payload;

    public SubfieldImpl() {
    }

    public SubfieldImpl(char code, String data) {
        this.code = code;
        this.data = data;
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
    public char getCode() {
        return code;
    }

    @Override
    public void setCode(char code) {
        this.code = code;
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
    public String getPayload() {
        return payload;
    }

    @Override
    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public boolean find(String pattern) {
        return data != null && Pattern.compile(pattern).matcher(data).find();
    }

    @Override
    public String toString() {
        return "$" + code + (data == null ? "" : data);
    }
}
