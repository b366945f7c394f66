/*
 * Picks the value converter for each AuthoritySearchTermType when search terms travel as page
 * parameters. Only TYPE gets its own converter, which maps between a comma-separated string of
 * AuthorityType names and a List of AuthorityType. Every other key falls back to the inherited
 * lookup.
 */
package es.ralranor.dgpc.opac.web.authorities.navigation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import org.nubarachiva.commons.web.pageparameters.ISearchTermPageParameterValueConverter;
import org.nubarachiva.commons.web.pageparameters.ISearchTermPageParameterValueConverterLocator;
import org.nubarachiva.commons.web.pageparameters.SearchTermPageParameterKeyConverterLocator;
import org.elbetor.authorities.type.AuthoritySearchTermType;
import org.elbetor.authorities.type.AuthorityType;

/**
 * Chooser of type of value converter to use for specific {@link AuthoritySearchTermType}s values
 */
public class AuthoritiySearchTermTypePageParameterValueConverterLocator extends 
	SearchTermPageParameterKeyConverterLocator<AuthoritySearchTermType> implements
				ISearchTermPageParameterValueConverterLocator<AuthoritySearchTermType> {
	

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public ISearchTermPageParameterValueConverter getValueConverter(AuthoritySearchTermType searchTermKey) {
		// Switching on a null key throws NullPointerException before any converter is chosen.
		switch(searchTermKey) {
		case TYPE:
			return new AuthorityTypeValueConverter();
		default:
			return super.getValueConverter(searchTermKey);
		}
	}
	
	/**
	 * Stateless; a new instance is created on each TYPE lookup.
	 */
	private static final class AuthorityTypeValueConverter implements ISearchTermPageParameterValueConverter {

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public Object toSearchTermValue(Object pageParameterValue) {
			// A value that is already a collection, for instance one set directly on a request, is
			// passed through unchanged.
			if(pageParameterValue instanceof Collection) {
				return pageParameterValue;
			}
			List<AuthorityType> list = new ArrayList<AuthorityType>();
			// For "A,B", where A and B are AuthorityType constant names, this yields [A, B]. Empty
			// tokens between commas are skipped, an unknown name makes valueOf throw
			// IllegalArgumentException, and a null value throws NullPointerException.
			StringTokenizer st = new StringTokenizer(pageParameterValue.toString(), ",");
			while (st.hasMoreTokens()) {
				list.add(AuthorityType.valueOf(st.nextToken()));
			}
			// An empty string or one holding only commas gives no tokens, so it maps to null, not
			// to an empty list.
			if (list.size() == 0) {
				return null;
			}
			return list;
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public Object toPageParmeterValue(Object searchTermValue) {
			// Inverse of toSearchTermValue: [A, B] becomes "A,B", built from each item's toString.
			// An empty collection gives "", which reads back as null.
			if(searchTermValue instanceof Collection) {
				StringBuilder sb = new StringBuilder();
				for(Object item : (Collection<?>) searchTermValue) {
					if(sb.length() > 0) sb.append(",");
					sb.append(item);
				}
				return sb.toString();
			}
			return searchTermValue;
		}
		
	}
}
