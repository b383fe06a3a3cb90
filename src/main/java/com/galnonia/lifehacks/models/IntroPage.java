/*
 * Holds one intro page's title and description strings and an int image value, each behind a plain
 * getter and setter; all are unset until assigned.
 */
package com.galnonia.lifehacks.models;

public class IntroPage {

    private String title, description;
    private int image;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public int getImage() { return image; }

    public void setImage(int image) { this.image = image; }
}
