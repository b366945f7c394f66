package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.type.SearchConfigurationType;

import org.apache.wicket.MarkupContainer;

/**
 * 
 * Clase que se encarga de encontrar un ancestro del componente padre que implemente CurrentSearchConfigurationTypeSearchable
 */
public class CurrentSearchConfigurationTypeSearcher  {

	/**
	 * Busca iterativamente en las componentes de su jerarquia un componente que implemente CurrentSearchConfigurationTypeSearchable
	 * @param that Partirá del propio <code>that</code> y seguirá por sus ancestros
	 * @return el primer SearchConfigurationType no nulo devuelto por un componente que implemente CurrentSearchConfigurationTypeSearchable
	 */
	public SearchConfigurationType search(MarkupContainer that) {
		MarkupContainer current = that;
		while (current != null) {
		    // A matching component that returns null does not stop the search; only a non-null
		    // type ends it.
		    if (current instanceof CurrentSearchConfigurationTypeSearchable)
		    {
				SearchConfigurationType type = ((CurrentSearchConfigurationTypeSearchable)current).getSearchConfigurationType();
				if (type != null)
				{
			    	return type;
				}
		    }

		    current = current.getParent();
		}
		
		// Null when that is null or no ancestor yields a type.
		return null;
	}

}
