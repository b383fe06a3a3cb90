package com.galnonia.lifehacks.models;

// An article document of the articles collection; field names are its keys.
public class ArticleItem {
    public int id;
    public String type = "", title = "", description = "", image = "";

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
