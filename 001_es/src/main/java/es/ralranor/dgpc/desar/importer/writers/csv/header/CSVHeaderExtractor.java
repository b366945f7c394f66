/*
 * Reduces one config-file line, an XPath-like selector, to a column name. When the line names both
 * a tag and a code in tag='…' and code='…' form, the name is a MARC field reference. Otherwise it
 * is the first single-quoted value, and failing that the line itself.
 */
package es.ralranor.dgpc.desar.importer.writers.csv.header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.marc4j.utils.MarcFieldRef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CSVHeaderExtractor {

    private static final Logger log = LoggerFactory.getLogger(CSVHeaderExtractor.class);
    private final Pattern attributePatternValue = Pattern.compile("'(.*?)'");
    private final Pattern marcTagPatternValue = Pattern.compile("tag='(.*?)'");
    private final Pattern marcCodePatternValue = Pattern.compile("code='(.*?)'");

    public String obtainValueToJXPathSelector(String xpath) {
        String value = xpath;
        Matcher matcher = marcTagPatternValue.matcher(xpath);
        // A tag without a code leaves the whole line as the value. Only the code's first character
        // is used, so an empty code='' makes charAt(0) throw StringIndexOutOfBoundsException.
        if (matcher.find()) {
            final String tag = matcher.group(1);
            matcher = marcCodePatternValue.matcher(xpath);
            if (matcher.find()) {
                final String code = matcher.group(1);
                value = new MarcFieldRef(tag, code.charAt(0)).toString();
            }
        } else {
            matcher = attributePatternValue.matcher(xpath);
            if (matcher.find()) {
                value = matcher.group(1);
            }
        }
        if(log.isDebugEnabled()) {
            log.debug("obtainValueToJXPathSelector value {}", value);
        }
        return value;
    }
}
