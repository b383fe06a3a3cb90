package com.galnonia.lifehacks.models;

/**
 * A picture set's document under "setInfo" (Realtime Database): the path of its pictures and the
 * range of their ids. Field names are the document's keys.
 */
public class IdRange {
    public String path;
    public int minId;
    public int maxId;
}
