package unnamed;

import android.content.Context;

/**
 * The language the game set, kept in the preferences, and the device's own.
 */
public final class LocaleManager {
    private static final String KEY_LANGUAGE = "game_language";
    private static final LocaleManager instance = new LocaleManager();
    private String language;

    public static LocaleManager getInstance() {
        return instance;
    }

    public void setLanguage(Context context, String value) {
        language = value;
        PrefsFactory.get(context).putString(KEY_LANGUAGE, value);
    }

    public AdInfo3 getSavedLocale() {
        if (language == null && AppContextHolder.getAppContext() != null) {
            language = PrefsFactory.get(AppContextHolder.getAppContext()).getString(KEY_LANGUAGE, null);
        }
        return new AdInfo3(language);
    }

    /** The device's language tag. */
    public static String getLanguage2(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }
}
