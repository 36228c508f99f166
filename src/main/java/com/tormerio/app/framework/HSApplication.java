/*
 * Sets up process-wide state in two steps and exposes it through static getters. attachBaseContext
 * runs first: it stores the base context, sets the debugging flag from the signing certificate,
 * picks the config file name from that flag, and loads the current, first and last launch records
 * as LaunchInfo. onCreate then loads or creates the installation UUID, runs the initializers in
 * the main process only, and registers an activity counter that decides once per install whether
 * FlyerPublisher.send is called. The getters return null until the step that fills their field has
 * run: attachBaseContext for the context and launch info, onCreate for the UUID.
 */
package com.tormerio.app.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormerio.app.alerts.impl.AlertsInitializer;
import com.tormerio.app.modules.ModuleInitializer;
import com.tormerio.app.push.impl.PushInitializer;
import com.tormerio.app.testAlert.TestAlertManager;
import com.tormerio.commons.analytics.core.AnalyticsInitializer;
import com.tormerio.commons.analytics.publisher.FlyerPublisher;
import com.tormerio.commons.config.ConfigReader;
import com.tormerio.commons.notification.NotificationCenter;
import com.tormerio.commons.utils.CommonsInitializer;
import com.tormerio.commons.utils.Logger;
import com.tormerio.commons.utils.PreferenceStore;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HSApplication extends Application {
    /**
     * Preference key that holds the stored result of the send draw; once it exists, the draw is
     * never made again.
     */
    private static final String SHOULD_SEND_APPS_FLYER_TRACKING = "com.hs.should.send.flyer";
    /**
     * Starts as true and is overwritten in attachBaseContext, so code that runs earlier sees true.
     */
    public static boolean isDebugging = true;

    public static String configFileName;

    private Boolean isMainProcess;

    /**
     * Parses the first signing certificate of this package and returns true when its issuer name
     * contains "Android Debug". A missing package, a certificate that fails to parse, or any
     * runtime error also returns true, so a failed check falls back to debugging mode and the
     * debug config file.
     */
    protected boolean getInitDebuggingFlag() {
        try {
            PackageInfo pkginfo = getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature sig = pkginfo.signatures[0];
            byte[] signatureCertBytes = sig.toByteArray();

            ByteArrayInputStream is = new ByteArrayInputStream(signatureCertBytes);
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate x509Cert = (X509Certificate) certFactory.generateCertificate(is);

            String issuer = x509Cert.getIssuerDN().toString();
            return issuer.contains("Android Debug");
        } catch (RuntimeException e) {
            e.printStackTrace();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return true;
        } catch (CertificateException e) {
            e.printStackTrace();
            return true;
        }
    }

    protected String getConfigFileName() {
        // Reads isDebugging, so it gives the right name only after attachBaseContext has set the
        // flag; before that it returns the debug name.
        return isDebugging ? "config-d.ya" : "config-r.ya";
    }

    /**
     * Base context saved in attachBaseContext; it is static so utilities such as PackageUtils can
     * reach it without an Activity.
     */
    private static Context context;
    private static String installationUUID = null;
    private static LaunchInfo currentLaunchInfo, lastLaunchInfo, firstLaunchInfo;

    public static HSApplication instance;

    private static HSApplication getInstance() {
        if (instance == null) {
            instance = new HSApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // attachBaseContext has already stored the context, so the ActivityManager fallback in
        // searchProcessName can run here.
        Logger.info("HSApplication", "Application onCreate start, process name = " + getProcessName());
        net.vallara.common.utils.VallaRaHelper.init(this, getConfigFileName());
        instance = this;
        // Needs the context saved in attachBaseContext, since it reads and writes PreferenceStore
        // through it.
        initInstallationUUID();
        // An empty name, meaning both lookups failed, counts as the main process, as does a name
        // equal to the package name; a secondary process such as "pkg:remote" skips the
        // initializers and the lifecycle callback.
        if (TextUtils.isEmpty(getProcessName()) || TextUtils.equals(getProcessName(), getPackageName())) {
            // for main process of the application
            PushInitializer.init();
            AlertsInitializer.init();
            TestAlertManager.getInstance().init();
            ModuleInitializer.getInstance().init();
            CommonsInitializer.init();

            // registerActivityLifecycleCallbacks exists only from API 14, so the send decision is
            // never made on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
					// Activities created minus activities destroyed; zero means this process has
					// no live activity, as at a cold start.
					private int actCount = 0;

					@Override
					public void onActivityStopped(Activity activity) {
					}

					@Override
					public void onActivityStarted(Activity activity) {
					}

					@Override
					public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
					}

					@Override
					public void onActivityResumed(Activity activity) {
					}

					@Override
					public void onActivityPaused(Activity activity) {
					}

					@Override
					public void onActivityDestroyed(Activity activity) {
						actCount--;
					}

					@Override
					public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						// Only an activity created while the count is zero runs the check; with
						// two activities alive, creating a third does nothing.
						if (actCount == 0) {
							if (!PreferenceStore.getInstance().hasKey(SHOULD_SEND_APPS_FLYER_TRACKING)) {
								// Draw in 0..99. With FlyerSendProbability 30, draws 0–29 store
								// true and draws 30–99 store false; with the default of 100, every
								// draw stores true.
								int draw = new Random(System.currentTimeMillis())
										.nextInt(100);
								String[] keyPath = { "libCommons", "Analytics", "FlyerSendProbability" };
								int sendProbability = ConfigReader.getInt(100, keyPath);
								PreferenceStore.getInstance().putBoolean(SHOULD_SEND_APPS_FLYER_TRACKING, draw < sendProbability);
							}
							// The default of true applies only if the key is still missing when
							// this line runs.
							if (PreferenceStore.getInstance().getBoolean(SHOULD_SEND_APPS_FLYER_TRACKING, true)) {
								FlyerPublisher.send(context);
							}
						}

						// Incremented after the check, so the first activity sees 0 and the next
						// one sees 1.
						actCount++;
					}
				});
            }
            Logger.info("main process application created");
        }
        // Runs in every process, unlike the main-process block above.
        AnalyticsInitializer.init(context);
        NotificationCenter.postNotification("HS_APPLICATION_CREATED");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Stored before anything else, so getContext and the process-name fallback work from here
        // on.
        context = base;

        // The flag must be set before the config name is chosen and before Logger gets its mode,
        // because both read it.
        isDebugging = getInitDebuggingFlag();

        configFileName = getConfigFileName();

        net.vallara.common.utils.VallaRaHelper.init(this);
        // fromJson returns null for empty text or a missing required key, so any of these three
        // getters can return null.
        currentLaunchInfo = LaunchInfo.fromJson(net.vallara.common.utils.VallaRaHelper.getCurrentLaunchJson().toString());
        firstLaunchInfo = LaunchInfo.fromJson(net.vallara.common.utils.VallaRaHelper.getFirstLaunchJson().toString());
        lastLaunchInfo = LaunchInfo.fromJson(net.vallara.common.utils.VallaRaHelper.getLastLaunchJson().toString());
        Logger.setDebugMode(isDebugging);
    }

    public static Context getContext() {
        return context;
    }

    public static String getInstallationUUID() {
        return installationUUID;
    }

    public static LaunchInfo getCurrentLaunchInfo() {
        return currentLaunchInfo;
    }

    public static LaunchInfo getLastLaunchInfo() {
        return lastLaunchInfo;
    }

    public static LaunchInfo getFirstLaunchInfo() {
        return firstLaunchInfo;
    }

    /**
     * Returns 0 when the config has no libCommons/AppID entry.
     */
    public static int getAppId() {
        String[] appIdKeys = {"libCommons", "AppID"};
        return ConfigReader.getInt(0, appIdKeys);
    }

    /**
     * Reuses the stored UUID; when the stored value is empty, it generates a random UUID and
     * stores it, so later launches read back the same value.
     */
    private void initInstallationUUID() {
        installationUUID = PreferenceStore.getInstance(context).getString("hs.app.application.installation_uuid", "");

        if (TextUtils.isEmpty(installationUUID)) {
            installationUUID = UUID.randomUUID().toString();
            PreferenceStore.getInstance(context).putString("hs.app.application.installation_uuid", installationUUID);
        }

    }

    /**
     * One launch record; fromJson reads the same four keys that toString writes, so toString
     * output parses back.
     */
    public static class LaunchInfo {
        private static String KEY_LAUNCH_ID = "launchId";
        private static String KEY_APP_VERSION_CODE = "appVersionCode";
        private static String KEY_APP_VERSION = "appVersion";
        private static String KEY_OS_VERSION = "osVersion";
        public int launchId;
        public int appVersionCode;
        public String appVersion;
        public String osVersion;

        /**
         * launchId, appVersion and osVersion are required, and any one missing throws
         * JSONException, which makes the whole result null; appVersionCode is optional, so
         * {"launchId":3,"appVersion":"1.2.0","osVersion":"9"} gives appVersionCode -1.
         */
        static LaunchInfo fromJson(String jsonString) {
            LaunchInfo launchInfo = null;
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    launchInfo = new LaunchInfo();
                    launchInfo.launchId = json.getInt(KEY_LAUNCH_ID);
                    launchInfo.appVersionCode = json.optInt(KEY_APP_VERSION_CODE, -1);
                    launchInfo.appVersion = json.getString(KEY_APP_VERSION);
                    launchInfo.osVersion = json.getString(KEY_OS_VERSION);
                } catch (JSONException e) {
                    launchInfo = null;
                }
            }
            return launchInfo;
        }

        @Override
        public String toString() {
            // Falls back to an empty string if building the JSON fails.
            String toString = "";
            try {
                JSONObject json = new JSONObject();
                json.put(KEY_LAUNCH_ID, launchId);
                json.put(KEY_APP_VERSION_CODE, appVersionCode);
                json.put(KEY_APP_VERSION, appVersion);
                json.put(KEY_OS_VERSION, osVersion);
                toString = json.toString();
            } catch (JSONException e) {
            }
            return toString;
        }

    }

    /**
     * Cached result of searchProcessName.
     */
    private static String processName;

    /**
     * Caches only a non-empty name, so a failed lookup is tried again on the next call.
     */
    public static String getProcessName() {
        if (TextUtils.isEmpty(processName)) {
            processName = searchProcessName();
        }
        return processName;
    }

    /**
     * Reads /proc/<pid>/cmdline first; its first line holds the process name, and trim also strips
     * the trailing NUL characters. If that read fails or gives nothing, it scans the running
     * processes for this pid, and it returns null when both lookups fail.
     */
    private static String searchProcessName() {
        String processName = null;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader cmdlineReader = new BufferedReader(new FileReader(file));
            processName = cmdlineReader.readLine().trim();
            cmdlineReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(processName)) {
            // Uses the static context, so this fallback only works after attachBaseContext.
            ActivityManager localActivityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infoList = localActivityManager.getRunningAppProcesses();
            if (infoList != null) {

                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo appProcess : infoList) {
                    if (appProcess.pid == pid) { // id of current process
                        processName = appProcess.processName;
                        break;
                    }

                }
            }
        }
        return processName;
    }
}
