/*
 * Keeps an immutable pair of link and title. The one-argument constructor leaves the title null,
 * so callers must handle an untitled video.
 */
package com.quarirex.presentation.net.dto.system;

/**
 * A video to list on the activity screen: its title, and the URL it is opened by.
 */
public class VideoInfo
{
    private final String url;
    private final String title;

    public VideoInfo(String url) {
        this(url, null);
    }

    public VideoInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
