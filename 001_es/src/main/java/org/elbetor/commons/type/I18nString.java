package org.elbetor.commons.type;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Texto traducido: one text per locale, written in JSON as an object keyed by locale
 * (e.g. {"es": "Título", "en": "Title"}). A text given without locale ({@link #of(String)}) is kept
 * under the empty key and serves every locale.
 */
public final class I18nString implements Serializable {

    private static final long serialVersionUID = 2296385504121687350L;

    /**
     * The empty key holds the text given without a locale. get falls back to it for any locale.
     */
    private static final String ANY_LOCALE = "";

    private final Map<String, String> texts;

    private I18nString(Map<String, String> texts) {
        // The map is copied and made read-only, so later changes to the caller's map do not show.
        // Key order is kept for the JSON output.
        this.texts = Collections.unmodifiableMap(new LinkedHashMap<String, String>(texts));
    }

    /**
     * A text that is the same in every locale (also read from a plain JSON string).
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static I18nString of(String text) {
        // A null text is rejected with a NullPointerException.
        return new I18nString(Collections.singletonMap(ANY_LOCALE, Objects.requireNonNull(text)));
    }

    /**
     * Texts by locale name ("es", "en_GB"...), as read from JSON.
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    public static I18nString of(Map<String, String> texts) {
        return new I18nString(Objects.requireNonNull(texts));
    }

    /**
     * The text for exactly this locale, or the locale-less text; null when there is neither.
     */
    public String get(Locale locale) {
        if (locale != null) {
            // The key is Locale.toString, such as "en_GB". There is no step from "en_GB" to "en",
            // only straight to the locale-less text.
            String text = texts.get(locale.toString());
            if (text != null) {
                return text;
            }
        }
        return texts.get(ANY_LOCALE);
    }

    /**
     * Written as the plain map, so a locale-less text comes out as {"": "..."}. It is read back
     * through the map creator.
     */
    @JsonValue
    public Map<String, String> getTexts() {
        return texts;
    }

    @Override
    public boolean equals(Object o) {
        // Map equality ignores key order, so the same texts in another order are equal.
        return this == o || (o instanceof I18nString && texts.equals(((I18nString) o).texts));
    }

    @Override
    public int hashCode() {
        return texts.hashCode();
    }

    @Override
    public String toString() {
        return "I18nString" + texts;
    }

}
