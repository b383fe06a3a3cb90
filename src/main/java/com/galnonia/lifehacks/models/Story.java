package com.galnonia.lifehacks.models;

/**
 * One text quote as the reader shows it: its id, text and the "1"/"0" read and favourite marks
 * kept in the local database.
 */
public class Story {

    public int id;
    public String description;
    public String read;
    public String favourite;

    public Story(int id, String description, String read, String favourite) {
        this.id = id;
        this.description = description;
        this.read = read;
        this.favourite = favourite;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }
}
