/*
 * Gson-filled holder whose only value is the url.
 */
package me.jessyan.armscomponent.commonsdk.entity;

/**
 * An ad with the page it links to.
 */
public class AdEntity {
    private String url;

    public String getUrl() {
        return url;
    }
}
