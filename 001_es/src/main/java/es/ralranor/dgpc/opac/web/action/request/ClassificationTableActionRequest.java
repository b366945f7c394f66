/*
 * Classification-table request holding a query definition and an optional path; instances are made
 * through the nested Builder, whose private constructor is reached only through builder(queryDef).
 */
package es.ralranor.dgpc.opac.web.action.request;

public class ClassificationTableActionRequest extends QueryDefActionRequest {

	private final String path;
	
	/**
	 * Goes through a builder with no path set, so getPath returns null for requests made this way.
	 */
	public ClassificationTableActionRequest(QueryDef queryDef) {
		this(builder(queryDef));	
	}
	
	private ClassificationTableActionRequest(Builder builder) {
		super(builder.queryDef);
		this.path = builder.path;
	}
	
	public String getPath() {
		return path;
	}
	
	
	public static Builder builder(QueryDef queryDef) {
		return new Builder().queryDef(queryDef);
	}

	@Override
	public String toString() {
		// The text shows only the path and omits the query definition.
		return "ClassificationTableActionRequest{" +
			"path='" + path + '\'' +
			'}';
	}
	
	public static final class Builder {
	    private QueryDef queryDef;
	    private String path;

	    private Builder() {
	    }

	    public Builder queryDef(QueryDef queryDef) {
	        this.queryDef = queryDef;
	        return this;
	    }

	    public Builder path(String path) {
	        this.path = path;
	        return this;
	    }

	    public ClassificationTableActionRequest build() {
	        return new ClassificationTableActionRequest(this);
	    }
	}
}
