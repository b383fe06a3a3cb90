package com.galnonia.lifehacks.models;

/**
 * An article document of the articles collection (Firestore): numeric id, type (e.g.
 * "Psychology Facts"), title, description and the storage path of its image. Field names are the
 * document's keys.
 */
public class ArticleItem {
    public int id;
    public String type = "";
    public String title = "";
    public String description = "";
    public String image = "";

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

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
