package utils;

/** The languages offered, as "Name-code"; LanguageActivity sorts them and reads 20. */
public class LanguageCodes {

    public static final String[] codes = {
            "English-en", "Hindi-hi", "Spanish-es", "French-fr", "German-de",
            "Portuguese-pt", "Italian-it", "Russian-ru", "Arabic-ar", "Bengali-bn",
            "Indonesian-id", "Japanese-ja", "Korean-ko", "Turkish-tr", "Vietnamese-vi",
            "Thai-th", "Dutch-nl", "Polish-pl", "Malay-ms", "Tamil-ta"
    };
}
