package es.ralranor.dgpc.opac.sengine.impl.solr.criteria;

import es.ralranor.dgpc.opac.sengine.SearchTermCondition;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilidad para la creación de un conjunto de condiciones.
 */
public class SolrConditionBuilder{
  private static final Logger log = LoggerFactory.getLogger(SolrConditionBuilder.class);

  SolrConditionBuilder(){}

  /**
   * Para un field solr, construye una condición del tipo "fieldSolr:(value1 OR value2 OR 'value3' )".
   * @param fields Field solr a usar para buscar, ejems/ "tApellido"
   * @param condition ej.: Contains: Se construirá una condición booleana or.  NotContains: se harán ands con '-' delante.
   * @param values para construir la condición del OR/AND.
   * @return condicion del tipo '(-)fieldSolr:(value1 OR value2 OR 'value3' )'
   */
  static String solrCondition(String[] fields, SearchTermCondition condition, String... values) {
    StringBuilder sb = new StringBuilder();
    for (String field : fields) {
      if (SearchTermCondition.NOT_CONTAINS.equals(condition))
      {
        appendAndCondition(sb, '-' + field + ':' + addParenthesis(buildOrValues(values)));
      }
      else
      {
        appendOrCondition(sb, field + ':' + addParenthesis(buildOrValues(values)));
      }
    }
    return sb.toString();
  }

  /**
   * Al añadir parentesis hay que tener en cuenta en que casos se puede prescindir de ellos para
   * generar expresiones validas pero en lo más sencillo posible.
   *
   * Ejemplos:
   *   (Bueno con paréntesis) solr.Fields:(value1 OR value2) -> (Mejor sin paréntesis) solr.Fields:value1
   */
  private static String addParenthesis(String condition){
    // Parentheses are dropped only for a single word or one fully quoted string that does not
    // start with "-", since "field:-x" would not mean the same as "field:(-x)".
    if (isSingleValue(condition) && !isNotClause(condition))
    {
      return condition;
    }
    return "(" + condition + ")";
  }

  private static boolean isNotClause(String conditionValue)
  {
    return conditionValue.startsWith("-");
  }

  /**
   * Lo mismo que otra solrCondition, pero este método coge en cuenta si NO está entre comillas
   * por lo que hay que escapar las comillas.
   */
  static String solrCondition(String field, String value) {
    // A value that is exactly one quoted string keeps its quotes as a phrase; any other value has
    // its double quotes escaped so they are searched literally.
    String escapedValue = isSingleQuotedValue(value) ? value : escapeQuote(value);
    return field + ":" + addParenthesis(compatibleSyntax(escapedValue));
  }

  /**
   * HashMap order is unspecified, so these replacements must not depend on each other; the " and
   * "/" or "/" not " patterns need surrounding spaces, so words like "candor" are untouched.
   */
  private static final Map<Pattern, String> compatibleSyntax = new HashMap<>();
  static {
    compatibleSyntax.put(Pattern.compile("%", Pattern.CASE_INSENSITIVE), "\\*");
    compatibleSyntax.put(Pattern.compile("_", Pattern.CASE_INSENSITIVE), "\\?");
    compatibleSyntax.put(Pattern.compile(" and ", Pattern.CASE_INSENSITIVE), " AND ");
    compatibleSyntax.put(Pattern.compile(" or ", Pattern.CASE_INSENSITIVE), " OR ");
    // A leading "not " turns into Solr's "-" prefix, e.g. "not Pepe" becomes "-Pepe".
    compatibleSyntax.put(Pattern.compile("^not ", Pattern.CASE_INSENSITIVE), "-");
    compatibleSyntax.put(Pattern.compile(" not ", Pattern.CASE_INSENSITIVE), " -");
  }

  /**
   * Adaptamos la sintaxis de las misma búsqueda en nuestro SQL para dejarlos iguales
   *
   * @param value generalmente un valor solo
   * @return El argumento adaptado
   */
  private static String compatibleSyntax(String value) {
    String compatibleSyntaxValue = value;
    for (Map.Entry<Pattern, String> entry : compatibleSyntax.entrySet()) {
      Pattern pattern = entry.getKey();
      String replacement = entry.getValue();
      compatibleSyntaxValue = pattern.matcher(compatibleSyntaxValue).replaceAll(replacement);
    }
    // The equals check keeps debug output to values that actually changed.
    if (log.isDebugEnabled() && ! value.equals(compatibleSyntaxValue)) {
      log.debug("compatibleSyntax() '{}' converted to '{}'", value, compatibleSyntaxValue);
    }

    return compatibleSyntaxValue;
  }

  static String escapeQuote(String value){
    // Only double quotes are escaped; single quotes and other Solr special characters pass
    // through.
    return value.replace("\"", "\\\"");
  }

  /**
   * Coje una lista de valores y crea la parte del query solr.
   * Es decir, antes de ser tratados todos los values, se transforman
   * a un string, el string será del tipo: "Value1 OR Value2 OR Value3 ...."
   * Siendo Value1, Value2... valores que introduce el usuario correspondiente
   * a un término de búsqueda.
   *
   * @param values lista de valores a usar en el OR
   * @return el query solr que corresponde con la lista de valores.
   */
  private static String buildOrValues(String... values) {
    final StringBuilder sb = new StringBuilder();
    for (String value : values) {
      // Each value is translated separately, so wildcards and operators inside one value apply
      // within it only.
      appendOrCondition(sb, compatibleSyntax(value));
    }
    return sb.toString();
  }

  /** Método genérico para coger un conjunto de términos y agruparlos en un OR.
   * Ejem/  From value1, value2 to "value1 OR value2"
   */
  static void appendOrCondition(StringBuilder restriction, String condition)
  {
    appendOperatorCondition(restriction, condition, " OR ");
  }

  /** Método genérico para coger un conjunto de términos y agruparlos en un AND.
   * Ejem/  From value1, value2 to "value1 AND value2"
   */
  private static void appendAndCondition(StringBuilder restriction, String condition)
  {
    appendOperatorCondition(restriction, condition, " AND ");
  }

  /** Método genérico para coger un conjunto de términos y agruparlos en un AND/OR, según el operator pasado.
   * Ejem/  From value1, value2 to "value1 (AND|OR) value2"
   *
   */
  private static void appendOperatorCondition(StringBuilder restriction, String condition, String operator)
  {
    if (restriction.length() > 0) restriction.append(operator);
    restriction.append(condition);
  }

  private final static Pattern QUOTED_VALUES;
  static {
    // Matches a run between matching single or double quotes, where a backslash consumes the next
    // character, so an escaped quote does not close the string.
    QUOTED_VALUES = Pattern.compile("([\"'])(?:(?=(\\\\?))\\2.)*?\\1");
  }

  /**
   * Indica si es el caso en el que el valor tiene una única cadena entrecomillada
   * que llega hasta el final.
   *
   * @param value de tipo "\"Santiago de compostela\""
   * @return true si es el caso, false, si no lo es.
   */
  static boolean isSingleQuotedValue(String value){
    // True only when exactly one quoted run exists and it ends at the last character; "\"a\"
    // \"b\"" gives 2 matches and false.
    Matcher matcher = QUOTED_VALUES.matcher(value);
    long cntValues = 0;
    boolean matchesUntilLastChar = false;
    while (matcher.find())
    {
      cntValues++;
      // Leading text before the quote is not checked, so "x \"a b\"" still counts as a single
      // quoted value.
      matchesUntilLastChar = matcher.end() == value.length();
    }
    return cntValues == 1 && matchesUntilLastChar;
  }

  /**
   * Indica si la última cadena entre comillas llega hasta el final.
   *
   * Ejs/
   *   - "Pepe" -> true;
   *   - "Pepe Pepito" -> true;
   *   - "Pepe" "Pepito" -> true;
   *   - "Pepe" o Pepito -> false
   *   - "Pepe" o "Pepito" -> true;
   *
   * @param value de tipo "\"Santiago de compostela\""
   * @return true si es el caso, false, si no lo es.
   */
  static boolean isAllQuotedValues(String value){
    // Only the position of the last match is kept, so any unquoted text before it is ignored, as
    // the examples above show.
    Matcher matcher = QUOTED_VALUES.matcher(value);
    boolean matchesUntilLastChar = false;
    while (matcher.find())
    {
      matchesUntilLastChar = matcher.end() == value.length();
    }
    return matchesUntilLastChar;
  }


  private static boolean isMultipleWordValue(String value){
    // Trimming first means surrounding spaces alone do not make a value multi-word.
    return value.trim().indexOf(' ') != -1;
  }

  private static boolean isSingleWordValue(String value){
    return !isMultipleWordValue(value);
  }

  private static boolean isSingleValue(String value)
  {
    return (isSingleQuotedValue(value) && QUOTED_VALUES.matcher(value).matches()) || isSingleWordValue(value);
  }
}
