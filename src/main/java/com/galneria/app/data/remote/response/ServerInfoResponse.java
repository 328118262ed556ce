package com.galneria.app.data.remote.response;

/**
 * key is the RSA-encrypted JSON {aesKey, authKey}; time is the server time in ms; app is present
 * only when a newer app version is offered.
 */
public class ServerInfoResponse {

    private String key;
    private long time;
    private AppEntity app;

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }

    public AppEntity getApp() {
        return app;
    }

    public static class AppEntity {
        private String version;
        private String desc;
        private String url;
        private boolean isForce;

        public String getVersion() {
            return version;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForce() {
            return isForce;
        }
    }
}
