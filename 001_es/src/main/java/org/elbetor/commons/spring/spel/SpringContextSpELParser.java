package org.elbetor.commons.spring.spel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.expression.BeanFactoryResolver;
import org.springframework.expression.Expression;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * Evalúa expresiones SpEL contra el contexto de Spring: "@bean" names a bean of the context, so
 * "#{@dateUtils.today('yyyy')}" calls a bean's method. Text with "#{...}" parts is a template in
 * which only those parts are evaluated; any other text is evaluated whole.
 */
public class SpringContextSpELParser implements ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(SpringContextSpELParser.class);

    private final ExpressionParser parser = new SpelExpressionParser();

    /**
     * Set only by setApplicationContext. Until then every non-null expression fails.
     */
    private StandardEvaluationContext evaluationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // Only a bean resolver is added, so "@name" finds beans of this application context.
        StandardEvaluationContext context = new StandardEvaluationContext();
        context.setBeanResolver(new BeanFactoryResolver(applicationContext));
        this.evaluationContext = context;
    }

    /**
     * The value of the expression as text (null when it evaluates to null).
     *
     * @throws org.springframework.expression.ExpressionException when the expression is wrong
     */
    public String parseSpELExpression(String expressionString) {
        if (expressionString == null) {
            return null;
        }
        if (evaluationContext == null) {
            throw new IllegalStateException("SpringContextSpELParser is not in a Spring context");
        }
        // Any "#{" switches to a template: text outside the placeholders stays literal. Text
        // without it is parsed whole as SpEL, so plain words are not returned as they are.
        Expression expression = expressionString.contains("#{")
                ? parser.parseExpression(expressionString, new TemplateParserContext())
                : parser.parseExpression(expressionString);
        Object value = expression.getValue(evaluationContext);
        if (log.isDebugEnabled()) {
            log.debug("parseSpELExpression() - {} -> {}", expressionString, value);
        }
        // Any non-null result is turned into text with toString.
        return value == null ? null : value.toString();
    }

}
