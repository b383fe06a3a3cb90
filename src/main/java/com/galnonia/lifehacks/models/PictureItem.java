package com.galnonia.lifehacks.models;

/**
 * One picture of a set: its id, picture path (p), author (a), author URL (au) and favourite flag
 * ("1" or "0"). Field names are the keys of the stored JSON.
 */
public class PictureItem {
    public int id;
    public String p = "";
    public String a = "";
    public String au = "";
    public String favourite = "0";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getAu() {
        return au;
    }

    public void setAu(String au) {
        this.au = au;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }
}
