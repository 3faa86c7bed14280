/*
 * Maps the JVM default locale's language to a code from a fixed six-entry table, falling back to
 * "en" for any language not in it.
 */
package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LocaleUtil {

  private static final Map<String, String> languageMap = createLanguageMap();

  public static String getSupportedLanguage() {
    String currentLanguage = Locale.getDefault().getLanguage();
    // Example: a default language of "ja" is not a key, so this returns "en"; "de" returns "ge".
    return languageMap.getOrDefault(currentLanguage, "en");
  }

  private static Map<String, String> createLanguageMap() {
    Map<String, String> languageMap = new HashMap<>();
    languageMap.put("de", "ge");
    languageMap.put("es", "es");
    languageMap.put("en", "en");
    languageMap.put("pt", "pt");
    languageMap.put("fr", "fr");
    languageMap.put("it", "it");
    return languageMap;
  }

}
