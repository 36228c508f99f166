package net.vallara.common.utils;

import android.app.Application;
import android.text.TextUtils;

import com.tormerio.app.info.VersionUtils;
import com.tormerio.commons.utils.Logger;
import com.tormerio.commons.utils.PreferenceStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the app's YAML config from its assets and keeps the launch records (current, last and
 * first) in preferences.
 */
public class VallaRaHelper {
    private static final String KEY_CURRENT_LAUNCH = "vallara.launch.current";
    private static final String KEY_LAST_LAUNCH = "vallara.launch.last";
    private static final String KEY_FIRST_LAUNCH = "vallara.launch.first";

    private static Application application;
    private static Map<String, Object> config = new HashMap<>();

    /**
     * Loads the asset of that name. A missing or unreadable file leaves an empty config, so every
     * lookup gives its default.
     */
    public static void init(Application app, String configFileName) {
        application = app;
        Map<String, Object> loaded = null;
        try (InputStream in = app.getAssets().open(configFileName)) {
            loaded = new Yaml().load(in);
            Logger.info("VallaRaHelper", "config loaded from " + configFileName);
        } catch (IOException | RuntimeException e) {
            Logger.info("VallaRaHelper", "config " + configFileName + " not loaded: " + e);
        }
        config = loaded != null ? loaded : new HashMap<String, Object>();
    }

    /**
     * Records this launch: the stored current launch becomes the last one, the first one is kept or
     * set, and the new current one takes the next launch id.
     */
    public static void init(Application app) {
        application = app;
        PreferenceStore store = PreferenceStore.getInstance(app);
        String previous = store.getString(KEY_CURRENT_LAUNCH, "");
        JSONObject current = new JSONObject();
        try {
            current.put("launchId", readJson(previous).optInt("launchId", 0) + 1);
            current.put("appVersionCode", VersionUtils.getVersionCode());
            current.put("appVersion", VersionUtils.getVersionName());
            current.put("osVersion", VersionUtils.getOsVersion());
        } catch (JSONException e) {
            Logger.info("VallaRaHelper", "launch record not built: " + e);
        }
        if (!TextUtils.isEmpty(previous)) {
            store.putString(KEY_LAST_LAUNCH, previous);
        }
        if (!store.hasKey(KEY_FIRST_LAUNCH)) {
            store.putString(KEY_FIRST_LAUNCH, current.toString());
        }
        store.putString(KEY_CURRENT_LAUNCH, current.toString());
    }

    /**
     * The loaded config as YAML gives it: nested maps, lists and scalars.
     */
    public static Map<String, Object> getConfig() {
        return config;
    }

    public static JSONObject getCurrentLaunchJson() {
        return readLaunch(KEY_CURRENT_LAUNCH);
    }

    public static JSONObject getLastLaunchJson() {
        return readLaunch(KEY_LAST_LAUNCH);
    }

    public static JSONObject getFirstLaunchJson() {
        return readLaunch(KEY_FIRST_LAUNCH);
    }

    private static JSONObject readLaunch(String key) {
        return readJson(PreferenceStore.getInstance(application).getString(key, ""));
    }

    /**
     * Empty where there is no record or it can't be read.
     */
    private static JSONObject readJson(String json) {
        try {
            return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
