package es.ralranor.dgpc.desar.importer.transformers.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements a key-value map portion from the resultSet of a executed SQL query.
 * 
 * The values of the first two fields of each resultSet row are used as key and value, respectively.
 * 
 * @see {@link java.util.Map Map} interface for common documentation.
 * 
 * The configurable behaviours are:<br />
 * <li> - the {@link #setDataSource(DataSource) dataSource} to be used for obtaining the connetion to the database to be used.
 * <li> - the {@link #setSql(String) sql statement} to be used for obtaining de key value associations.
 * <li> - whether it has to be cached or not (specifying if the resultSet is kept in memory or queried anew)
 * 
 * TODO: cached not implemented yet
 * 
 *
 */
public class SQLKeyValueMap implements Map<String,String> {

  private static final Logger log = LoggerFactory.getLogger(SQLKeyValueMap.class);
  
  private Map<String,String> innerMap;
  private String sql;
  private DataSource dataSource;
  
  /**
   * Sets the sql string to query the database to retrieve the key value pairs
   * 
   * TODO: validar
   * TODO: alternativa: nombre (o id) de la query
   * 
   * @param sql
   */
  public void setSql(String sql) {
    this.sql = sql;
  }
  
  /**
   * TODO: not implemented yet
   * 
   * @param cached
   */
  public void setCached(boolean cached) {
    // not implemented yet
    // TODO
  }

  /**
   * Sets the dataSource containing the database from which the key value pairs are to be queries
   * 
   * @param dataSource
   */
  public void setDataSource(DataSource dataSource) {
    this.dataSource = dataSource;
  }
  
  /**
   * Gets the inner {@link HashMap} object. If it is not fill with the sql queryResultSet
   * it fill it first
   * @return the inner map
   */
  private Map<String,String> getInnermap() {
    // The query runs lazily on the first call of any read method and its result is kept for the
    // life of the object; later database changes are not seen.
    if(innerMap == null) {
      Map<String,String> map = new HashMap<String,String>();
      try {
        // A failed fill leaves innerMap null, so a later call runs the query again.
        fillMap(map);
        innerMap = map;
      } catch (SQLException e) {
        log.error("fillMap",e);
        throw new RuntimeException(e);
      }
    }
    return innerMap;
  }
  
  /**
   * Performs the SQL query and fill the first two fields of each result row in the
   * provided {@code map} argument.
   * @param map
   * @throws SQLException
   */
  private void fillMap(Map<String,String> map) throws SQLException {
    
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    
    try {
      conn = dataSource.getConnection();
      stmt = conn.prepareStatement(sql);
      rset = stmt.executeQuery();
      
      // Only the first two columns are read; a repeated key keeps the value of the last row
      // returned.
      while (rset.next()) {
        String key = rset.getString(1);
        String value = rset.getString(2);
        log.debug("key: {} -> value: {}", key, value);
        map.put(key, value);
      }
    } catch(SQLException e) {
      log.error("fillMap",e);
      throw new RuntimeException(e);
    }
    finally {
      // The nested finally blocks close the result set, statement and connection in that order,
      // and still attempt each close if an earlier one throws.
      try {
        if (rset != null) rset.close();
      }
      finally {
        try {
          if (stmt != null) stmt.close();
        }
        finally {
          if (conn != null) conn.close();
        }
      }
    }
    
  }
  
  /**
   * Delegates to {@link HashMap} method
   */
  public int size() {
    return getInnermap().size();
  }

  /**
   * Delegates to {@link HashMap} method
   */
  public boolean isEmpty() {
    return getInnermap().isEmpty();
  }

  /**
   * Delegates to {@link HashMap} method
   */
  public boolean containsKey(Object key) {
    return getInnermap().containsKey(key);
  }

  /**
   * Delegates to {@link HashMap} method
   */
  public boolean containsValue(Object value) {
    return getInnermap().containsValue(value);
  }

  /**
   * Delegates to {@link HashMap} method
   */
  public String get(Object key) {
    return  getInnermap().get(key);
  }

  /**
   * This class is designed to be immutable. When operations that would modify de collection are attempted and UnsupportedOperationException is thrown.
   */
  public String put(String key, String value) {
    // All mutators throw, so the contents are fixed to what the query returned.
    throw new UnsupportedOperationException();
  }

  /**
   * This class is designed to be immutable. When operations that would modify de collection are attempted and UnsupportedOperationException is thrown.
   */
  public String remove(Object key) {
    throw new UnsupportedOperationException();
  }

  /**
   * This class is designed to be immutable. When operations that would modify de collection are attempted and UnsupportedOperationException is thrown.
   */
  public void putAll(Map<? extends String, ? extends String> t) {
    throw new UnsupportedOperationException();
  }

  /**
   * This class is designed to be immutable. When operations that would modify de collection are attempted and UnsupportedOperationException is thrown.
   */
  public void clear() {
    throw new UnsupportedOperationException();
  }

  /**
   * Delegates to {@link HashMap} method and returns a {@link Set} with the keys of the Map
   */
  public Set<String> keySet() {
    // keySet, values and entrySet are views of the inner map, so removing through them does change
    // the contents despite the blocked mutators.
    return getInnermap().keySet();
  }

  /**
   * Delegates to {@link HashMap} method and returns a {@link Collection} with the values of the Map
   */
  public Collection<String> values() {
    return getInnermap().values();
  }

  /**
   * Delegates to {@link HashMap} method and returns a {@link Set} with the (key,value) entries of this Map
   */
  public Set<Entry<String, String>> entrySet() {
    return getInnermap().entrySet();
  }

  /**
   * Delegates to {@link HashMap} method
   */
  public boolean equals(Object o) {
    // Equality and hash are those of the inner map, which makes this object equal to any Map
    // holding the same pairs.
    return getInnermap().equals(o);
  }

  /**
   * Delegates to {@link HashMap} method
   */
  public int hashCode() {
    return getInnermap().hashCode();
  }
  
  
}
