package com.galnonia.lifehacks.models;

// A row of the stories table (data.DataRepository); a Story, so the reader's storyList takes it.
public class StoryItem extends Story {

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
}
