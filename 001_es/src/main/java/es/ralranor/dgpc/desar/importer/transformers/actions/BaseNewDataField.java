/*
 * Holds the destination field reference and the two indicators used when actions create a new MARC
 * datafield.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import org.marc4j.utils.MarcFieldRef;

public class BaseNewDataField {
    /**
     * Both indicators default to a blank space.
     */
    private char ind1 = ' ';
    private char ind2 = ' ';
    private MarcFieldRef destMarcFieldRef;
    
    public char getInd1() {
        return ind1;
    }
    
    public char getInd2() {
        return ind2;
    }

    public MarcFieldRef getDestMarcFieldRef() {
        return this.destMarcFieldRef;
    }  
    
    /**
     * getDestMarcFieldRef returns null until this is called.
     */
    public void setTagDest(String tagDest) {
        this.destMarcFieldRef = new MarcFieldRef(tagDest);
    }

    public void setInd1(char ind1) {
        this.ind1 = ind1;
    }

    public void setInd2(char ind2) {
        this.ind2 = ind2;
    }

}
