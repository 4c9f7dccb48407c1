/*
 * Stores a winners' corner row as four Strings; rank and score are text, so a caller must parse
 * them to sort or compare, and every field reads null until set.
 */
package com.velvino.medicalgmae.pojo;

/**
 * One row of the winners' corner.
 */
public class WinnorCornnerPojo {

    private String name;
    private String userID;
    private String rank;
    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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
}
