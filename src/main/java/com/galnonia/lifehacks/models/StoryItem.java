package com.galnonia.lifehacks.models;

/**
 * One text quote (a row of the stories table, see data.DataRepository) as the dashboard and the
 * lists hold it: a Story, so the reader's storyList takes it, with its category's id.
 */
public class StoryItem extends Story {
    public int categoryId;

    public StoryItem() {
        super(0, "", "0", "0");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFavourite() {
        return favourite;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
