package es.ralranor.dgpc.opac.web.query;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.util.List;

public class QueryBuilder {
    
    /**
     * fabrica una consulta vacia
     */
    public static QueryDef build(){
        return new QueryDef();
    }
    /**
     * Genera una consulta a partir de otra consulta
     */
    public static QueryDef build(QueryDef terms){
        // A null source yields an empty query, so callers never get null back.
        if(terms == null){
            return build();
        }
        return new QueryDef(terms);
    }
    /**
     * Genera una consulta simple a partir de una lista de terminos de busqueda
     */
    public static QueryDef build(List<SearchTerm> terms){
        // A null list likewise yields an empty query rather than null.
        if(terms == null){
            return build();
        }
        return  new QueryDef(terms);
    }
    
    
    /**
     * Extrae los campos del argumento srcQryDef que son terminos fijos.
     */
    public static QueryDef extractFixedTermQuery(QueryDef srcQryDef){
        // The result holds at most the single fixed-terms search term; if the source has none it
        // is empty. The source must not be null.
        QueryDef fixedTermQueryDef = build();
        SearchTerm fixedTerm= srcQryDef.getSearchTerm(SearchTermType.FIXED_TERMS);
        if(fixedTerm != null){
            fixedTermQueryDef.add(fixedTerm);
        }
        return fixedTermQueryDef;
    }
    

    private QueryBuilder(){
        //Esta clase no necesita una instancia, todos los metodos son estaticos.
    }
    
    
}
