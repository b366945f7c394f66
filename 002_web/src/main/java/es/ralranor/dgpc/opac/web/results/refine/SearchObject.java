/*
 * Serializable holder that pairs a sentence string with a QueryDef, with plain accessors and no
 * validation.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.io.Serializable;

class SearchObject implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Both fields stay null until their setters are called.
     */
    private String sentence;

    private QueryDef queryDef;

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public QueryDef getQueryDef() {
        return queryDef;
    }

    public void setQueryDef(QueryDef queryDef) {
        this.queryDef = queryDef;
    }

    @Override
    public String toString() {
        return "SearchObject [sentence=" + sentence + ", queryDef=" + queryDef + "]";
    }
}
