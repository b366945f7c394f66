package es.ralranor.dgpc.desar.service.impl;

/**
 * Service to get the value of a counter.
 */
public interface CounterProviderService {

    /**
     * Gets the next value of the counter
     * Increases the counter one unit.
     * 
     * @param counter  name of the counter to query
     * @return the next value of the counter.
     */
    public long getNextValue(String counter);
    
    /**
     * Gets the LAST INSERTED value of the counter
     * 
     * @param counter  name of the counter to query
     * @return the LAST INSERTED value of the counter
     */
    public long getLastValue(String counter);

}
