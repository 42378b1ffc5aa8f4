// Stand-in for the JD Kepler SDK's status callback.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int code, String url);
}
