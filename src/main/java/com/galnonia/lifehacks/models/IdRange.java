package com.galnonia.lifehacks.models;

// A picture set's document under setInfo: the path of its pictures and their id range.
public class IdRange {
    public String path;
    public int minId, maxId;
}
