/* Stand-in for the maker's utils library, not part of this program: written from its callers. */
package es.ralranor.utils.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Reglas de inclusión y exclusión de nombres: un nombre se trata si casa con alguna inclusión y
 * con ninguna exclusión. Las reglas admiten el comodín '*' (cualquier texto); sin inclusiones no se
 * trata ningún nombre.
 */
public class InclusionExclusion implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> includes = new ArrayList<>();

	private List<String> excludes = new ArrayList<>();

	public boolean mustBeHandled(String name) {
		if (name == null) {
			return false;
		}
		return matchesAny(includes, name) && !matchesAny(excludes, name);
	}

	private static boolean matchesAny(List<String> rules, String name) {
		for (String rule : rules) {
			if (rule != null && matches(rule.trim(), name)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(String rule, String name) {
		if (rule.indexOf('*') < 0) {
			return rule.equals(name);
		}
		StringBuilder regex = new StringBuilder();
		String[] parts = rule.split("\\*", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				regex.append(".*");
			}
			regex.append(Pattern.quote(parts[i]));
		}
		return Pattern.matches(regex.toString(), name);
	}

	public List<String> getIncludes() {
		return includes;
	}

	public void setIncludes(List<String> includes) {
		this.includes = includes == null ? new ArrayList<>() : new ArrayList<>(includes);
	}

	public List<String> getExcludes() {
		return excludes;
	}

	public void setExcludes(List<String> excludes) {
		this.excludes = excludes == null ? new ArrayList<>() : new ArrayList<>(excludes);
	}
}
