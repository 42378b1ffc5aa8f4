// Stand-in for the JD Kepler SDK's string resources: the messages for the names the app uses.
package com.jd.kepler.res;

public class ApkResources {
    private static final ApkResources INSTANCE = new ApkResources();

    public static ApkResources getSingleton() {
        return INSTANCE;
    }

    public String getString(String name) {
        return "kepler_check_net".equals(name) ? "网络不可用，请检查网络设置" : name;
    }
}
