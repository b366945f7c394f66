/*
 * Exposes CounterService by forwarding both calls unchanged to the injected
 * CounterProviderService, which owns counter storage and incrementing.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.CounterService;

import org.springframework.beans.factory.annotation.Autowired;

public class CounterServiceImpl implements CounterService {

    @Autowired
    private CounterProviderService counterProviderService;

    @Override
    public long getNextValue(String counter) {
        return counterProviderService.getNextValue(counter);
    }
    
    @Override
    public long getLastValue(String counter) {
        return counterProviderService.getLastValue(counter);
    }

}
