/*
 * Holds the outcome of parsing a DAC function expression: either a match with the function's name,
 * the function found for it and its argument text, or no match. Instances never change and are
 * built only through the two static factories. Every no-match result is the same shared instance,
 * and its name, function and arguments are all null.
 */
package org.elbetor.commons.recordfilter.dac;

/**
 * Resultado de analizar una expresión de función DAC: si se reconoció, la función y sus argumentos.
 */
public class DACFunctionParserResult {

    /**
     * Returned by every notMatched() call, which works because all fields are final.
     */
    private static final DACFunctionParserResult NOT_MATCHED = new DACFunctionParserResult(false, null, null, null);

    private final boolean matched;

    private final String functionName;

    private final DACFunction<?> function;

    private final String arguments;

    private DACFunctionParserResult(boolean matched, String functionName, DACFunction<?> function, String arguments) {
        this.matched = matched;
        this.functionName = functionName;
        this.function = function;
        this.arguments = arguments;
    }

    public static DACFunctionParserResult matched(String functionName, DACFunction<?> function, String arguments) {
        return new DACFunctionParserResult(true, functionName, function, arguments);
    }

    public static DACFunctionParserResult notMatched() {
        return NOT_MATCHED;
    }

    public boolean isMatched() {
        return matched;
    }

    public String getFunctionName() {
        return functionName;
    }

    public DACFunction<?> getFunction() {
        return function;
    }

    public String getArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return matched ? "DACFunctionParserResult{" + functionName + "(" + arguments + ")}"
                : "DACFunctionParserResult{not matched}";
    }
}
