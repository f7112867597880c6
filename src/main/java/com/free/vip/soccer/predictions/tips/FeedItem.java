/*
 * Holds one feed entry as a numeric type and eight strings, all handed to the constructor and left
 * unchanged afterwards, since the class has no setters. Callers read the values back through
 * getters, and the strings are kept exactly as passed, with no parsing or null checks, so
 * createdAt and date stay in whatever text form they arrive in.
 */
package com.free.vip.soccer.predictions.tips;

public class FeedItem {
    private int type;
    private String id, title, sportType, description, image, ig, createdAt, date;

    public FeedItem(int type, String id, String title, String sportType, String description,
                    String image, String ig, String createdAt, String date) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.sportType = sportType;
        this.description = description;
        this.image = image;
        this.ig = ig;
        this.createdAt = createdAt;
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSportType() {
        return sportType;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate() {
        return date;
    }
}
