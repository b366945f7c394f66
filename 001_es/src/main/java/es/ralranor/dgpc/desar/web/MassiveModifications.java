/*
 * Casts the current Wicket application to IItemModificationsLocator, throwing ClassCastException
 * when the application doesn't implement it.
 */
package es.ralranor.dgpc.desar.web;

import org.apache.wicket.protocol.http.WebApplication;

public class MassiveModifications {
	
	public static IItemModificationsLocator get()
    {
        return ((IItemModificationsLocator)WebApplication.get());
    }
}
