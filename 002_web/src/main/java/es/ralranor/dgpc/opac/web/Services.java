/*
 * Returns the current Wicket application, cast to the deprecated service locator interface.
 */
package es.ralranor.dgpc.opac.web;

import org.apache.wicket.protocol.http.WebApplication;

public class Services {
	
	@Deprecated
	public static IOPACServiceLocator get(){
		return (IOPACServiceLocator)WebApplication.get();
	}

}
