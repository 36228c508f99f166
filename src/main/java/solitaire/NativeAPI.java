package solitaire;

import java.util.Locale;

/**
 * What the game asks of the device.
 */
public class NativeAPI {
    private static final NativeAPI INSTANCE = new NativeAPI();

    public static NativeAPI sharedInstance() {
        return INSTANCE;
    }

    /**
     * The device locale as language, script where one is set, and country: "de_DE", "zh_Hans_CN",
     * or "de" where no country is set.
     */
    public String locale() {
        Locale locale = Locale.getDefault();
        StringBuilder id = new StringBuilder(locale.getLanguage());
        for (String part : new String[]{locale.getScript(), locale.getCountry()}) {
            if (!part.isEmpty()) {
                id.append('_').append(part);
            }
        }
        return id.toString();
    }
}
