/*
 * A mutable holder whose strings start empty rather than null. Each setter stores its argument as
 * given, so a null passed in replaces the empty default.
 */
package com.galnonia.lifehacks.models;

// An app of the more-apps list.
public class AppItem {
    public String name = "", description = "", packageName = "", iconUrl = "", rating = "";

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
