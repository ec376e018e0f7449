package com.tx.appversionmanagerlib.bean;

/**
 * One version record as the server sends it; every value is a string, so callers parse the version
 * codes themselves.
 */
public class AppVersionData {

    /**
     * Renaming a field breaks reflection-based mapping such as Gson's, which matches JSON keys to
     * field names.
     */
    private String versioncodestart;
    private String versioncodenow;
    private String versionname;
    private String apksize;
    private String description;
    private String url;
    private String mdfive;

    public String getVersioncodestart() {
        return versioncodestart;
    }

    public String getVersioncodenow() {
        return versioncodenow;
    }

    public String getVersionname() {
        return versionname;
    }

    public String getApksize() {
        return apksize;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getMdfive() {
        return mdfive;
    }
}
