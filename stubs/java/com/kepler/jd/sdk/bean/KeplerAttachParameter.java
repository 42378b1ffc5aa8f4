// Stand-in for the JD Kepler SDK's extra page parameters; the app passes it on unchanged.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
