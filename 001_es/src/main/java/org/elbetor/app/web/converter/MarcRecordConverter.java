/*
 * Converts a MARC Record to a string holding all of its subfield values. getConverterType reports
 * Record as the accepted type, and an argument of any other type fails the cast in
 * convertToObject.
 */
package org.elbetor.app.web.converter;

import org.marc4j.marc.Record;
import org.elbetor.commons.auditlog.difference.converter.IConverter;
import org.elbetor.commons.marc.MarcRecordUtils;

public class MarcRecordConverter implements IConverter {

    public MarcRecordConverter() {
    }

    @Override
    public Class<?> getConverterType() {
        return Record.class;
    }

    @Override
    public String convertToObject(Object object) {
        Record marcRecord = (Record) object;
        return MarcRecordUtils.getAllSubfieldValues(marcRecord);
    }
}
