package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.utils.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class A3000Utils {

	public static String sanitize(String data) {
		return null!=data?data.trim():null;
	}
	
	/**
	 * Each control character becomes a space, so the string length is unchanged.
	 */
	private static final Pattern invalidCharsPattern = Pattern.compile("\\p{Cntrl}");
	public static String removeInvalidChars (String data) {
		Matcher invalidCharsMatcher = invalidCharsPattern.matcher(data);
		if(invalidCharsMatcher.find()) {
			return invalidCharsMatcher.replaceAll(" ");
		} else {
			return data;
		}
	}

	/**
	 * El título del registro ({@code ntxdat}) puede contener el caracter
	 * <b>|</b> indicando el punto donde debe ir el contenido ({@code contdat}).
	 * Si el título no incluye esta marca se concatenan título y contenido; si
	 * la incluye se inserta el contenido en las posiciones que indique la marca.
	 * */
	public static String joinNtxAndContdat(String ntxdat,
			String contdat) {
		if(Strings.isEmpty(ntxdat))
			return contdat;
		else if (Strings.isEmpty(contdat))
			return ntxdat;
		else if (ntxdat.indexOf('|')!=-1)
			return ntxdat.replaceAll("\\|", Matcher.quoteReplacement(contdat));
		else
			return ntxdat + contdat;
	}
}
