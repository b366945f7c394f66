/*
 * Resolves resource URLs for the resource store: valid HTTP URLs pass through unchanged, while
 * others are resolved against the current Wicket request.
 */
package es.ralranor.dgpc.opac.web.utilities;

import es.ralranor.utils.Assert;
import es.ralranor.utils.Files;

import org.apache.wicket.RequestCycle;
import org.elbetor.core.resources.store.ResourceRelativeUrlResolver;

public class ResourceRelativeUrlWicketImpl implements
		ResourceRelativeUrlResolver {
	@Override
	public String convertRelativeToAbsolute(String url) {
		if (Files.isValidHttpURL(url)) {
			return url;
		} else {
			RequestCycle requestCycle = RequestCycle.get();
			// Only non-HTTP URLs need a request, so calling this outside request processing fails
			// just for them.
			Assert.requireNonNull(
					requestCycle,
					"%s has returned a null value. This method must only be called while a Wicket Request is being processed.",
					"RequestCycle.get()");
			// Paths starting with a slash are kept as is; others get the relative prefix, e.g. a
			// prefix "../" turns "img/a.png" into "../img/a.png".
			if (!url.startsWith("/")) {
				String prefix = requestCycle.getRequest()
						.getRelativePathPrefixToContextRoot();
				url = prefix + url;
			}
			return url;
		}
	}
}
