/*
 * Filled by Gson from app/version: MainPresenter compares versionCode with the installed code, and
 * PublicVersionUpdateDialog shows the name, content and download link.
 */
package me.jessyan.armscomponent.commonsdk.entity;

/**
 * The latest app version the backend offers; updateStatus 1 is a forced update.
 */
public class VersionEntity {
    private int versionCode;
    private String versionName;
    private String content;
    private String downloadUrl;
    private int updateStatus;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }
}
