package org.elbetor.core.settings.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import org.elbetor.core.settings.NubaProperty;
import org.elbetor.core.settings.NubaSetting;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Settings read from a properties file (UTF-8): the name is a file path, or else a classpath
 * resource; a missing file gives an empty set. The file is read once. A property that is not in the
 * file, or is blank, gives null (the chain then goes on to its default).
 */
public class NubaSettingPropertiesImpl implements NubaSetting {

    private static final Logger log = LoggerFactory.getLogger(NubaSettingPropertiesImpl.class);

    /**
     * Date forms accepted, the first being the one the settings store writes.
     */
    private static final String[] DATE_FORMATS = { "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd" };

    private final Properties properties;

    public NubaSettingPropertiesImpl(String propertiesFileName) {
        // The file is read only here; later changes to it are not seen by this instance.
        this.properties = load(Objects.requireNonNull(propertiesFileName));
    }

    /**
     * Settings read from the given properties, as they are at each read.
     */
    NubaSettingPropertiesImpl(Properties properties) {
        this.properties = Objects.requireNonNull(properties);
    }

    private static Properties load(String fileName) {
        Properties props = new Properties();
        File file = new File(fileName);
        // An existing file at this path wins over a classpath resource of the same name. A
        // directory or missing path falls through to the classpath.
        try (InputStream in = file.isFile() ? new FileInputStream(file)
                : NubaSettingPropertiesImpl.class.getClassLoader().getResourceAsStream(stripSlash(fileName))) {
            if (in == null) {
                log.warn("load() - settings file {} not found, no settings read from it", fileName);
                return props;
            }
            // Properties.load(InputStream) would read ISO-8859-1; the reader makes the file UTF-8.
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                props.load(reader);
            }
            log.info("load() - {} settings read from {}", props.size(), fileName);
        } catch (IOException e) {
            // A file that exists but cannot be read stops construction, unlike a missing file.
            throw new IllegalStateException("Cannot read settings file " + fileName, e);
        }
        return props;
    }

    private static String stripSlash(String name) {
        return name.startsWith("/") ? name.substring(1) : name;
    }

    /**
     * Raw text of the property, trimmed; null when not set or blank.
     */
    private String getRawValue(NubaProperty<?> property) {
        Objects.requireNonNull(property);
        String value = properties.getProperty(property.getPropertyName());
        // Blank counts as unset, so the property's default applies instead of an empty string.
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return value.trim();
    }

    @Override
    public String getValueAsString(NubaProperty<String> settingProperty) {
        String value = getRawValue(settingProperty);
        return value;
    }

    @Override
    public List<String> getValueAsListOfString(NubaProperty<List<String>> settingProperty) {
        String value = getRawValue(settingProperty);
        if (value == null) {
            return null;
        }
        List<String> values = new ArrayList<String>();
        // "a, ,b," gives [a, b]; a value of only commas gives an empty list, not null.
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) {
                values.add(part.trim());
            }
        }
        return values;
    }

    @Override
    public Integer getValueAsInteger(NubaProperty<Integer> settingProperty) {
        String value = getRawValue(settingProperty);
        if (value == null) {
            return null;
        }
        try {
            // Text outside the int range also fails here and is reported with the property's name.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Setting " + settingProperty.getPropertyName()
                    + " is not an integer: '" + value + "'", e);
        }
    }

    @Override
    public <E extends Enum<E>> E getValueAsEnum(NubaProperty<E> settingProperty, Class<E> enumClass) {
        String value = getRawValue(settingProperty);
        if (value == null) {
            return null;
        }
        // Must be the exact constant name, case included; any other text throws
        // IllegalArgumentException.
        return Enum.valueOf(enumClass, value);
    }

    @Override
    public Date getValueAsDate(NubaProperty<Date> settingProperty) {
        String value = getRawValue(settingProperty);
        if (value == null) {
            return null;
        }
        // DateFormat.parse ignores trailing text, so each longer form must come before its shorter
        // prefix. Otherwise "dd/MM/yyyy" would accept a date with a time and drop the time.
        for (String format : DATE_FORMATS) {
            // SimpleDateFormat is not thread-safe, so each call builds its own. Dates are read in
            // the JVM's default time zone.
            SimpleDateFormat parser = new SimpleDateFormat(format);
            // Strict, so a day 31 in February is rejected rather than rolled into March.
            parser.setLenient(false);
            try {
                return parser.parse(value);
            } catch (ParseException e) {
                // next format
            }
        }
        throw new IllegalArgumentException("Setting " + settingProperty.getPropertyName() + " is not a date: '"
                + value + "'");
    }

    /**
     * "true", "yes", "si", "s" and "1" are true (any case); any other text is false.
     */
    @Override
    public Boolean getValueAsBoolean(NubaProperty<Boolean> settingProperty) {
        String value = getRawValue(settingProperty);
        if (value == null) {
            return null;
        }
        // Compared in lower case, so "SI" and "Yes" are true as well.
        String v = value.toLowerCase();
        return v.equals("true") || v.equals("yes") || v.equals("si") || v.equals("sí") || v.equals("s")
                || v.equals("1");
    }

}
