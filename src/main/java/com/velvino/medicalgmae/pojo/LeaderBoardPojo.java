/*
 * Stores a leaderboard row as four Strings; rank and score are text, so any ordering or arithmetic
 * on them needs parsing first, and each field reads null until set.
 */
package com.velvino.medicalgmae.pojo;

/**
 * One row of a leaderboard.
 */
public class LeaderBoardPojo {

    private String name;
    private String rank;
    private String score;
    private String userID;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
