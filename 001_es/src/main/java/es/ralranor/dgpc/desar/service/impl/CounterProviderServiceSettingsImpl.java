/*
 * Stores each named counter as a numeric string setting, read and written through SettingsService
 * under the key prefix plus the counter name. getNextValue reads, increments and writes the value
 * back; getLastValue only reads it.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * @see CounterProviderService
 */
public class CounterProviderServiceSettingsImpl
        implements CounterProviderService {

    /**
     * Namespaces counters among other settings; counter "x" maps to the key
     * desar.web.editor.counter.x.
     */
    private static final String DESAR_WEB_EDITOR_COUNTER_PREFIX = "desar.web.editor.counter.";

    @Autowired
    private SettingsService settingsService;

    @Override
    public synchronized long getNextValue(String counter) {
        Assert.argumentNotEmpty(counter, "counter");
        
        String counterKeyInSettings = DESAR_WEB_EDITOR_COUNTER_PREFIX + counter;
        
        String currentValue = settingsService.getValueByName(counterKeyInSettings);
        
        Long nextValue;
        if (!Strings.isEmpty(currentValue)) {
            // A stored "41" gives 42, which is written back and returned; a missing or empty value
            // starts the counter at 1. A non-numeric value makes parseLong throw
            // NumberFormatException.
            nextValue  = Long.parseLong(currentValue) + 1L;
            
        } else {
            nextValue = 1L;
        }
        
        // Read and write are separate calls, so the method is synchronized to keep them together.
        settingsService.setValueByName(counterKeyInSettings, 
                Long.toString(nextValue)); 
                
        return nextValue;
    }
    
    
    @Override
    public long getLastValue(String counter) {
        Assert.argumentNotEmpty(counter, "counter");
        
        String counterKeyInSettings = DESAR_WEB_EDITOR_COUNTER_PREFIX + counter;
        
        String currentValue = settingsService.getValueByName(counterKeyInSettings);
        
        Long nextValue;
        if (!Strings.isEmpty(currentValue)) {
            // Returns the stored value as is; nothing is written back.
            nextValue  = Long.parseLong(currentValue);
            
        } else {
            nextValue = 1L;
        }
        
        
        return nextValue;
    }
}
