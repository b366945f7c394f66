package es.ralranor.dgpc.desar.service;

public interface CounterService {

    /**
     * Obtiene el siguiente valor de un contador e incrementa el siguiente valor
     * del mismo.
     */
    public long getNextValue(String key);

    /**
     * Obtiene el último valor usado de un contador
     */
    public long getLastValue(String key);

}
