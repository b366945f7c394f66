/*
 * Keeps the state of one search: its criteria, the number of results, a readable sentence for it,
 * when it ran, and the set of result item ids currently selected. The selection changes through
 * select, unSelect, setCheckedItem and unSelectAll, and is read back through isSelect,
 * countSelectedItems or selectedItemsAsString.
 */
package es.ralranor.dgpc.opac.web.query;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Resumen de la consulta actual.
 */
public class Query implements Serializable{
    
    /**
     * A set, so an id counts once however many times it is selected.
     */
    private HashSet<Integer> selectedItems = new HashSet <Integer>();

	private static final long serialVersionUID = -827296092702892616L;

	/** Todos los criterios de busqueda */
    QueryDef searchTerms;
    /** numero resultados de la consulta */
    Integer numResults;
    /** representacion humana de la consulta */
    String humanSentence;
    /** Cuando se realizo la consulta */
    private long lastQueryTime;
   
    /**
     * Leaves lastQueryTime at 0, the criteria, count and sentence null, and the selection empty.
     */
    public Query() {}
    
    /**
     * @param searchTermsDTO criterios de busqueda
     * @param numResults numero resultados de la consulta
     */
    public Query(QueryDef searchTermsDTO, Integer numResults) {
        setSearchTermsDTO(searchTermsDTO);
        setNumResults(numResults);
        // Stamped in milliseconds only here, so a query made with the no-argument constructor
        // needs setLastQueryTime to carry a real time.
        this.lastQueryTime = System.currentTimeMillis(); 
    }
    
    public QueryDef getSearchTerms() {
        return searchTerms;
    }
    public void setSearchTermsDTO(QueryDef searchTerms) {
        this.searchTerms = searchTerms;
    }
    public Integer getNumResults() {
        return numResults;
    }
    public void setNumResults(Integer numResults) {
        this.numResults = numResults;
    }
    public String getHumanSentence() {
        return humanSentence;
    }
    public void setHumanSentence(String humanSentence) {
        this.humanSentence = humanSentence;
    }
    public boolean isSelect(Integer idItem) {
        return selectedItems.contains(idItem);
    }
    public long getLastQueryTime() {
        return lastQueryTime;
    }
    public void setLastQueryTime(long lastQueryTime) {
        this.lastQueryTime = lastQueryTime;
    }
    public void select(Integer idItem) {
        if(!isSelect(idItem)){
            selectedItems.add(idItem);
        }
    }
    public void unSelect(Integer idItem) {
        if(isSelect(idItem)){
            selectedItems.remove(idItem);
        }
    }
    public void unSelectAll() {
        selectedItems.clear();
    }
    /**
     * True selects the id and false removes it, so a checkbox value can be passed straight
     * through.
     */
    public void setCheckedItem(Integer idItem, Boolean checked) {
        if(checked){
            select(idItem);
        }else{
            unSelect(idItem);
        }
    }
    public int countSelectedItems() {
        return selectedItems.size();
    }
    
    @Override
    public String toString() {
        return "Query [humanSentence=" + humanSentence + ", numResults="
                + numResults + ", searchTerms=" + searchTerms
                + ", selectedItems=" + selectedItems + "]";
    }
    
    /**
     * Puts a comma before every id but the first, with no spaces. The order is the set's iteration
     * order, so {3, 7} may give "3,7" or "7,3". An empty selection gives an empty string.
     */
    public String selectedItemsAsString(){
        StringBuffer sb = new StringBuffer();
        for (Integer idItem:selectedItems) {
            if(sb.length() > 0){
                sb.append(',');
            }
            sb.append(idItem);
        }
        return sb.toString();
    }
    
 
}
