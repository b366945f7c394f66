/*
 * Results-page request that adds an item id, page, view mode, refine-panel flag and back-to target
 * to a query definition. Values are gathered by the nested Builder from builder(queryDef) and
 * copied once into final fields by the protected constructor, which subclasses can also call.
 */
package es.ralranor.dgpc.opac.web.action.request;

import org.elbetor.commons.web.wicket.director.impl.BackTo;

public class ResultsActionRequest extends QueryDefActionRequest {

	private final Integer idItem;
	private final Integer page;
	private final String viewMode;
	private final boolean showRefinePanel;
	private final BackTo backTo;

	/**
	 * Gives a request with null item id, page, view mode and back-to, and the refine panel off.
	 */
	public ResultsActionRequest(QueryDef queryDef) {
		this(builder(queryDef));
	}

	protected ResultsActionRequest(Builder builder) {
		super(builder.queryDef);
		this.idItem = builder.idItem;
		this.page = builder.page;
		this.viewMode = builder.viewMode;
		this.showRefinePanel = builder.showRefinePanel;
		this.backTo = builder.backTo;
	}

	public BackTo getBackTo() {
		return backTo;
	}

	public boolean isShowRefinePanel() {
		return showRefinePanel;
	}

	public Integer getPage() {
		return page;
	}

	public String getViewMode() {
		return viewMode;
	}

	public Integer getIdItem() {
		return idItem;
	}

	public static Builder builder(QueryDef queryDef) {
		return new Builder(queryDef);
	}

	@Override
	public String toString() {
		// The text leaves out the query definition and the back-to target.
		return "ResultsActionRequest [idItem=" + idItem + ", page=" + page + ", viewMode=" + viewMode + ", showRefinePanel="
				+ showRefinePanel + "]";
	}

	public static final class Builder {
		private QueryDef queryDef;
		private Integer idItem;
		private Integer page;
		private String viewMode;
		private boolean showRefinePanel = false;
		private BackTo backTo;

		private Builder() {
		}

		private Builder(QueryDef queryDef) {
			this.queryDef = queryDef;
		}

		/**
		 * Returns a new builder for the given query instead of changing this one, so values set
		 * earlier here are not carried over and the caller must keep using the returned builder.
		 */
		public Builder queryDef(QueryDef queryDef) {
			return ResultsActionRequest.builder(queryDef);
		}

		public Builder idItem(Integer idItem) {
			this.idItem = idItem;
			return this;
		}

		public Builder page(Integer page) {
			this.page = page;
			return this;
		}

		public Builder viewMode(String viewMode) {
			this.viewMode = viewMode;
			return this;
		}

		public Builder showRefinePanel(boolean showRefinePanel) {
			this.showRefinePanel = showRefinePanel;
			return this;
		}

		public Builder backTo(BackTo backTo) {
			this.backTo = backTo;
			return this;
		}

		public ResultsActionRequest build() {
			return new ResultsActionRequest(this);
		}
	}

}
