package org.elbetor.core.resources.store.normalization;

import java.text.Normalizer;

/**
 * Keeps only the file name of an uploaded path (browsers may send the whole client path), takes the
 * accents off its letters and turns every character other than letters, digits, '.', '-' and '_'
 * into '_', so the name is safe both in the store's folder and in URLs.
 */
public class FilePathNormalizationImpl implements IFilePathNormalization {

    @Override
    public String normalize(String filePath) {
        if (filePath == null) {
            return null;
        }
        // The client path is cut at the last '/' or '\\', so "C:\\docs\\foto.jpg" becomes
        // "foto.jpg".
        String name = filePath.substring(Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf('\\')) + 1).trim();
        // NFD splits "ñ" into "n" plus a combining mark, which is then dropped, so "Año.pdf"
        // becomes "Ano.pdf".
        name = Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        // No name made only of dots ("..").
        if (name.replace(".", "").isEmpty()) {
            // An empty name, as from a path ending in a separator, also becomes "_".
            name = "_" + name;
        }
        return name;
    }

}
