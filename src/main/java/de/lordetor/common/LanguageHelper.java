/*
 * Supplies the languages the app offers. The no-argument constructor builds ten entries in a fixed
 * order, with ids 0 to 9 equal to their list index. Their display names are read once from string
 * resources when the list is built. getInstance builds that list lazily and keeps it for later
 * calls. The other constructor wraps a given list as it is.
 */
package de.lordetor.common;

import de.lordetor.R;
import de.lordetor.application.LordetorApplication;

import java.util.ArrayList;

public final class LanguageHelper {
	public static LanguageHelper instance;
    public final ArrayList<Language> languages;
	
    public LanguageHelper() {
    	languages = new ArrayList<Language>();
    	languages.add(new Language(0, "de", LordetorApplication.getInstance().getString(R.string.german)));
        languages.add(new Language(1, "en", LordetorApplication.getInstance().getString(R.string.english)));
        languages.add(new Language(2, "nl", LordetorApplication.getInstance().getString(R.string.dutch)));
        languages.add(new Language(3, "it", LordetorApplication.getInstance().getString(R.string.italian)));
        languages.add(new Language(4, "es", LordetorApplication.getInstance().getString(R.string.spanish)));
        languages.add(new Language(5, "fr", LordetorApplication.getInstance().getString(R.string.french)));
        languages.add(new Language(6, "pl", LordetorApplication.getInstance().getString(R.string.polish)));
        languages.add(new Language(7, "pt", LordetorApplication.getInstance().getString(R.string.portuguese)));
        languages.add(new Language(8, "tr", LordetorApplication.getInstance().getString(R.string.turkish)));
        languages.add(new Language(9, "ru", LordetorApplication.getInstance().getString(R.string.russian)));
    }

    public LanguageHelper(ArrayList<Language> languages) {
        this.languages = languages;
    }

	/**
	 * Synchronized, so concurrent first calls build only one list; names are not reloaded on later
	 * calls.
	 */
	public static synchronized LanguageHelper getInstance() {
        if (instance == null) {
            instance = new LanguageHelper();
        }
        return instance;
    }
}
