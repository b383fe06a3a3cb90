package com.galnonia.lifehacks.models;

/** One video of the video list: its name, its URL and the channel's subscribe URL. */
public class VideoItem {

    private final String videoName;
    private final String url;
    private final String subscribeUrl;

    public VideoItem(String videoName, String url, String subscribeUrl) {
        this.videoName = videoName;
        this.url = url;
        this.subscribeUrl = subscribeUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getUrl() {
        return url;
    }

    public String getSubscribeUrl() {
        return subscribeUrl;
    }
}
