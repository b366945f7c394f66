/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.table.paging;

import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.navigation.paging.IPageable;
import org.apache.wicket.markup.html.navigation.paging.IPagingLabelProvider;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigation;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigator;

/**
 * Paginador de Wicket (primera, anterior, números, siguiente, última) cuyos enlaces son
 * {@link BookmarkablePageLink}s construidos por un {@link IBookmarkablePagingNavigationProvider}. Usa
 * el marcado de {@link PagingNavigator}.
 */
public class BookmarkablePagingNavigator extends PagingNavigator {

	private static final long serialVersionUID = 1L;

	private final IBookmarkablePagingNavigationProvider linkProvider;

	public BookmarkablePagingNavigator(String id, IPageable pageable,
			IBookmarkablePagingNavigationProvider linkProvider) {
		super(id, pageable);
		this.linkProvider = linkProvider;
	}

	public BookmarkablePagingNavigator(String id, IPageable pageable, IPagingLabelProvider labelProvider,
			IBookmarkablePagingNavigationProvider linkProvider) {
		super(id, pageable, labelProvider);
		this.linkProvider = linkProvider;
	}

	public IBookmarkablePagingNavigationProvider getLinkProvider() {
		return linkProvider;
	}

	/** Enlaces anterior/siguiente: la página actual más el incremento, dentro de los límites. */
	@Override
	protected AbstractLink newPagingNavigationIncrementLink(String id, final IPageable pageable, final int increment) {
		int page = pageable.getCurrentPage() + increment;
		int lastPage = Math.max(0, pageable.getPageCount() - 1);
		int target = Math.max(0, Math.min(lastPage, page));
		BookmarkablePageLink<Void> link = newPageLink(id, target);
		// Sin página a la que ir (primera o última ya mostrada) el enlace queda deshabilitado
		link.setEnabled(page >= 0 && page <= lastPage && target != pageable.getCurrentPage());
		return link;
	}

	/** Enlaces primera/última: pageNumber -1 significa la última página. */
	@Override
	protected AbstractLink newPagingNavigationLink(String id, IPageable pageable, int pageNumber) {
		int target = pageNumber < 0 ? Math.max(0, pageable.getPageCount() - 1) : pageNumber;
		BookmarkablePageLink<Void> link = newPageLink(id, target);
		link.setEnabled(target != pageable.getCurrentPage());
		return link;
	}

	@Override
	protected PagingNavigation newNavigation(final IPageable pageable, final IPagingLabelProvider labelProvider) {
		return new PagingNavigation("navigation", pageable, labelProvider) {
			private static final long serialVersionUID = 1L;

			@Override
			protected AbstractLink newPagingNavigationLink(String id, IPageable pageable, int pageIndex) {
				BookmarkablePageLink<Void> link = newPageLink(id, pageIndex);
				link.setEnabled(pageIndex != pageable.getCurrentPage());
				return link;
			}
		};
	}

	private BookmarkablePageLink<Void> newPageLink(String id, int pageNumber) {
		return new BookmarkablePageLink<Void>(id, linkProvider.getPageClass(), linkProvider.buildParameters(pageNumber));
	}
}
