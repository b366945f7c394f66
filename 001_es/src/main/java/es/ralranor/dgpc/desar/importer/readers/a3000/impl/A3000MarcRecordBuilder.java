/*
 * Holds the single MARC record of one item: the first line creates the record and its data field
 * builder, and every line, that one included, then goes to that builder.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import org.marc4j.marc.Record;

class A3000MarcRecordBuilder {

	private A3000DataFieldBuilder dataFieldBuilder;
    private Record record;
    
	public void add(A3000Data a3000Data) {
        if (isNewRecord(a3000Data)) {
            record = newRecord(a3000Data);
			dataFieldBuilder = new A3000DataFieldBuilder(record);
        }
		dataFieldBuilder.add(a3000Data);
	}

	private Record newRecord(A3000Data a3000Data) {
		return MarcFactoryLocator.get().newRecord();
	}

	/**
	 * Solo hay 1 registro
	 */
	private boolean isNewRecord(A3000Data a3000Data) {
		return record == null;
	}


	public Record getRecord() {
		return record;
	}
}
