/*
 * Holds the ordered list of sort fields parsed from a URL parameter of the form
 * "code:flag,code:flag", where the code names a field and the flag is 1 for ascending or 0 for
 * descending. A bidirectional map ties each code to a SearchTermOrderByField. It is used one way
 * to add a sort taken from a SearchTermOrderBy, and the other way to turn the list back into
 * SearchTermOrderBy objects for the search. toString writes the list in the same format, always
 * with an explicit flag, so "ar,df:0" comes back as "ar:1,df:0".
 */
package es.ralranor.dgpc.opac.web.navigation;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.collections.BidiMap;
import org.apache.commons.collections.bidimap.DualHashBidiMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parámetros OrderBy y su conversión.
 * 
 */
class OrderByParameters {

    private static final Logger log = LoggerFactory.getLogger(OrderByParameters.class);

    private static final String FIELD_SEPARATOR = ",";

    static final String ORDER_ARCHIVE = "ar";
    static final String ORDER_DESCRIPTION_LEVEL = "dl";
    
    static final String ORDER_DATE_FROM = "df";    
    static final String ORDER_DATE_TO = "dt";
    
    static final String ORDER_TITLE_CONTENT = "tc";
    
    static final String ORDER_PERSON = "ops";
    static final String ORDER_SIGNATURE = "os";
    static final String ORDER_PLACE = "opl";
    
    static final String ORDER_RELEVANCE = "re";

    /**
     * Bidirectional so that getKey finds the code for a field and get finds the field for a code;
     * every code and every field is put in exactly once.
     */
    private static final BidiMap params2OrderByField = new DualHashBidiMap();

    static {
        params2OrderByField.put(ORDER_ARCHIVE, SearchTermOrderByField.ARCHIVE);
        params2OrderByField.put(ORDER_DESCRIPTION_LEVEL, SearchTermOrderByField.DESCRIPTION_LEVEL);

        params2OrderByField.put(ORDER_DATE_FROM, SearchTermOrderByField.DATE_FROM);
        params2OrderByField.put(ORDER_DATE_TO, SearchTermOrderByField.DATE_TO);

        params2OrderByField.put(ORDER_TITLE_CONTENT, SearchTermOrderByField.TITLE_CONTENT);
        
        params2OrderByField.put(ORDER_PERSON, SearchTermOrderByField.PERSON);
        params2OrderByField.put(ORDER_PLACE, SearchTermOrderByField.PLACE);
        params2OrderByField.put(ORDER_SIGNATURE, SearchTermOrderByField.SIGNATURE);
        params2OrderByField.put(ORDER_RELEVANCE, SearchTermOrderByField.RELEVANCE);
    }

    private List<OrderByPageParamter> orderByFields = new ArrayList<OrderByPageParamter>();

    /**
     * Starts with an empty list of sort fields.
     */
    OrderByParameters() {
        this(null);
    }

    /**
     * StringTokenizer skips empty tokens, so "ar:1,,dl" yields two entries. Codes are not checked
     * and duplicates are not merged at this point: "ar:1,ar:0,zz" keeps all three entries, and
     * unknown codes are only filtered out on conversion.
     */
    OrderByParameters(String webParameter) {
        if (null != webParameter) {
            StringTokenizer st = new StringTokenizer(webParameter, FIELD_SEPARATOR);
            while (st.hasMoreElements()) {
                OrderByPageParamter orderByParam = new OrderByPageParamter(st.nextToken());
                orderByFields.add(orderByParam);
            }
        }
        if (log.isDebugEnabled()) {
            log.debug("orderByFields=" + orderByFields);
        }
    }

    /**
     * A field with no code in the map is ignored without any log entry.
     */
    void addOrderByParam(SearchTermOrderBy addedOrderBy) {
        String newOrderByParam = (String) params2OrderByField.getKey(addedOrderBy.getField());
        if (null != newOrderByParam) {
            addOrderByParam(newOrderByParam, addedOrderBy.isAscending());
        }
    }

    /**
     * A code already present keeps its place and only its direction changes, while a new code goes
     * to the end, so priority follows first insertion. With "ar:1,dl:1", adding DATE_FROM
     * descending gives "ar:1,dl:1,df:0", and adding ARCHIVE descending gives "ar:0,dl:1".
     */
    private void addOrderByParam(String newOrderByParam, boolean isAscending) {
        OrderByPageParamter existingOrderBy = getField(newOrderByParam);
        if (null != existingOrderBy) {
        	existingOrderBy.setAscending(isAscending);
        } else {
        	orderByFields.add(new OrderByPageParamter(newOrderByParam, isAscending));
        }
    }
    
    /**
     * Keeps list order; entries with unknown codes are logged and skipped, so the result can be
     * shorter than size().
     */
    List<SearchTermOrderBy> asListOfSearchTermOrderBy() {
        List<SearchTermOrderBy> orderByList = new ArrayList<SearchTermOrderBy>();
        for (OrderByPageParamter orderByParameter : orderByFields) {
            SearchTermOrderBy extracted = toSearchTermOrderBy(orderByParameter);
            if (extracted != null) {
                orderByList.add(extracted);
            }
        }
        return orderByList;
    }

    private SearchTermOrderBy toSearchTermOrderBy(OrderByPageParamter orderByParameter) {
        String orderByPageParamField = orderByParameter.getField();
        if (params2OrderByField.containsKey(orderByPageParamField)) {
            SearchTermOrderByField field = (SearchTermOrderByField) params2OrderByField.get(orderByPageParamField);
            boolean isAscending = orderByParameter.isAscending();

            return new SearchTermOrderBy(field, isAscending);

        }
        log.warn("Fallo en la conversión a SearchTermOrderByField desde " + orderByPageParamField);
        return null;
    }

    /**
     * Linear search that returns the first entry with an equal code, or null if there is none.
     */
    private OrderByPageParamter getField(String field) {
        for (OrderByPageParamter param : orderByFields) {
            if (param.field.equals(field)) {
                return param;
            }
        }
        return null;
    }

    /**
     * Counts every parsed entry, including unknown codes and duplicates.
     */
    public int size() {
        return orderByFields.size();
    }

    /**
     * Returns an empty string for an empty list.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        for (OrderByPageParamter orderByParam : orderByFields) {
            if (sb.length() > 0) {
                sb.append(FIELD_SEPARATOR);
            }
            sb.append(orderByParam.toString());
        }
        return sb.toString();
    }

    /**
     * The inner class is non-static, so each entry is bound to the OrderByParameters that created
     * it, and its equality takes that owner into account.
     */
    private class OrderByPageParamter {

        private static final String SEP = ":";
        private String field;
        private boolean ascending;

        public OrderByPageParamter(String field, boolean b) {
            setField(field);
            setAscending(b);
        }

        /**
         * Because of the split limit only the first colon separates, and any flag other than
         * exactly "1" means descending: "ar:0:x" is descending, while "dt" with no colon is
         * ascending.
         */
        OrderByPageParamter(String webParameter) {
            String[] parts = webParameter.split(SEP, 2);
            if (parts.length == 2) { // [0] : field; [1] : ascending flag (1/0)
                setField(parts[0]);
                setAscending(parts[1].equals("1"));
            } else if (parts.length == 1) {
                setField(parts[0]);
                setAscending(true);
            }
        }

        public String toString() {
            return getField() + SEP + (isAscending() ? "1" : "0");
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getField() {
            return field;
        }

        public void setAscending(boolean ascending) {
            this.ascending = ascending;
        }

        public boolean isAscending() {
            return ascending;
        }

        /**
         * Hash and equality use the owner and the code only and ignore direction, so "ar:1" and
         * "ar:0" in the same owner are equal.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // The owner has no hashCode or equals of its own, so its identity is used, and entries
            // from different owners never compare equal.
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((field == null) ? 0 : field.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            OrderByPageParamter other = (OrderByPageParamter) obj;
            if (!getOuterType().equals(other.getOuterType())) {
                return false;
            }
            if (field == null) {
                if (other.field != null) {
                    return false;
                }
            } else if (!field.equals(other.field)) {
                return false;
            }
            return true;
        }

        private OrderByParameters getOuterType() {
            return OrderByParameters.this;
        }

    }
}
