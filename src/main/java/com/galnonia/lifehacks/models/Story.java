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

    /** An intent to target carrying this story as the STORY_* extras, at list position position. */
    public android.content.Intent toIntent(android.content.Context context, Class<?> target, int position) {
        return new android.content.Intent(context, target).putExtra("STORY_POS", position)
                .putExtra("STORY_ID", String.valueOf(id)).putExtra("STORY_DESCRIPTION", description)
                .putExtra("STORY_READ", read).putExtra("STORY_FAVOURITE", favourite);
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
