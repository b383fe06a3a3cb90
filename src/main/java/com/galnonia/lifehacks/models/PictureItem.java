package com.galnonia.lifehacks.models;

// A picture of a set: picture URL (p), author (a), author URL (au), favourite "1"/"0"; fields are the JSON keys.
public class PictureItem {
    public int id;
    public String p = "", a = "", au = "", favourite = "0";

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

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }
}
