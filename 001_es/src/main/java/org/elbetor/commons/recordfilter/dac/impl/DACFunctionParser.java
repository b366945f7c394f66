package org.elbetor.commons.recordfilter.dac.impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.elbetor.commons.recordfilter.dac.DACFunction;
import org.elbetor.commons.recordfilter.dac.DACFunctionParserResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Analiza las condiciones de las búsquedas fijas de la forma <code>nombre(argumentos)</code>: el
 * nombre elige una de las funciones DAC configuradas (sin distinguir mayúsculas) y lo que va entre los
 * paréntesis exteriores, sin tocar, son sus argumentos.
 */
public class DACFunctionParser {

    private static final Logger log = LoggerFactory.getLogger(DACFunctionParser.class);

    /**
     * The greedy group runs to the last ')', so nested parentheses stay in the arguments:
     * "in(a(b), c)" gives name "in" and arguments "a(b), c". DOTALL lets the arguments span lines.
     */
    private static final Pattern FUNCTION = Pattern.compile("^\\s*([\\w.]+)\\s*\\((.*)\\)\\s*$", Pattern.DOTALL);

    private Map<String, DACFunction<?>> functions = Collections.emptyMap();

    /**
     * @return la función y sus argumentos, o un resultado no reconocido si la expresión no tiene la
     *         forma esperada o nombra una función desconocida
     */
    public DACFunctionParserResult parse(String expression) {
        if (expression == null) {
            return DACFunctionParserResult.notMatched();
        }
        Matcher matcher = FUNCTION.matcher(expression);
        if (!matcher.matches()) {
            log.debug("parse - not a function expression: {}", expression);
            return DACFunctionParserResult.notMatched();
        }
        String name = matcher.group(1);
        DACFunction<?> function = findFunction(name);
        // An unknown name gives the same result as a malformed expression, so callers cannot tell
        // the two apart.
        if (function == null) {
            log.debug("parse - unknown function {} in {}, known: {}", name, expression, functions.keySet());
            return DACFunctionParserResult.notMatched();
        }
        String arguments = matcher.group(2).trim();
        return DACFunctionParserResult.matched(name, function, arguments);
    }

    private DACFunction<?> findFunction(String name) {
        // An exact key wins. Otherwise the first key equal to the name ignoring case wins, in the
        // order the map was given, so keys that differ only in case resolve to the earlier one.
        DACFunction<?> function = functions.get(name);
        if (function != null) {
            return function;
        }
        for (Map.Entry<String, DACFunction<?>> entry : functions.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * @param functions las funciones DAC por nombre
     */
    public void setFunctions(Map<String, DACFunction<?>> functions) {
        // The map is copied, so later changes to the caller's map do not reach the parser. Null
        // leaves no functions, and every parse then fails.
        this.functions = functions == null ? Collections.<String, DACFunction<?>>emptyMap()
                : new LinkedHashMap<String, DACFunction<?>>(functions);
    }

    public Map<String, DACFunction<?>> getFunctions() {
        return Collections.unmodifiableMap(functions);
    }
}
