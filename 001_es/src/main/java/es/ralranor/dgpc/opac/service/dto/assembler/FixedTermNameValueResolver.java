/*
 * Checks whether a fixed term's value matches an expression pattern and, if it does, replaces it
 * with the result of SpringContextSpELParser.parseSpELExpression. Values that do not match, and
 * null, come back unchanged.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import java.util.regex.Pattern;

import org.elbetor.commons.spring.spel.SpringContextSpELParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * Comprobar si el valor del campo de un termino fijo es una expresión SpEL y la transforma (Resuelve el campo value).
 * 
 */
public class FixedTermNameValueResolver implements IFixedTermNameValueResolver {

    @Autowired
    private SpringContextSpELParser springContextSpELParser;
    
    
    private static final Logger log = LoggerFactory.getLogger(FixedTermNameValueResolver.class);

    @Override
    public String parserFixedTermCondition(String fixedTermNameValue) {
        if (log.isDebugEnabled()) {
            log.debug("fixedTerm value to transformer: {}", fixedTermNameValue);
        }
        // Null is checked first because Pattern.matches would throw NullPointerException on it.
        if (fixedTermNameValue != null && isSpelExpression(fixedTermNameValue)) {
            fixedTermNameValue = this.springContextSpELParser.parseSpELExpression(fixedTermNameValue);
        }

        if (log.isDebugEnabled()) {
            log.debug("fixedTerm value transformed is: {}", fixedTermNameValue);
        }
        return fixedTermNameValue;
    }

    public boolean isSpelExpression(String value) {
        // The whole value must match: it needs a dot followed by letters or digits and an open
        // parenthesis, and must end with a single quote, one or more closing parentheses and
        // optional braces. For example "#{@bean.method('x')}" matches, while "#{@bean.method()}"
        // does not, because no quote comes before the closing parenthesis.
        return Pattern.matches("(\\#)?(.)*\\@*([A-Za-z0-9])*(\\.)([A-Za-z0-9])+(\\()([A-Za-z0-9\\'\\.])*(\\')(\\)+)(\\})*", value);
    }

}
