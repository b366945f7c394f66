package es.ralranor.dgpc.desar.web;

import org.apache.wicket.protocol.http.WebApplication;

public class Services {
	 /**
     * @return the current application cast to IDESARServiceLocator
     */
    public static IDESARServiceLocator get()
    {
        // The cast fails with ClassCastException unless the running WebApplication implements
        // IDESARServiceLocator.
        return ((IDESARServiceLocator)WebApplication.get());
    }

}
