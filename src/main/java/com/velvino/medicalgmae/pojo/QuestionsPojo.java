/*
 * Holds one question for a quiz round: its text and four options, the right answer and its
 * explanation, an image reference, and the user's pick and time, all as Strings except the int
 * imagePlacehoder. Being Serializable with only String and int fields, a whole question can be put
 * into an Intent or Bundle extra.
 */
package com.velvino.medicalgmae.pojo;

import java.io.Serializable;

/**
 * A quiz question with its options, the correct option (1-4) and the user's answer and time.
 */
public class QuestionsPojo implements Serializable {

    private String question;
    private String questionID;
    /**
     * Stored as text like userSelectedAns, so comparing the two as Strings needs matching formats:
     * "2" and "02" differ.
     */
    private String currectAns;
    private String userSelectedAns;
    /**
     * Seconds taken, also as text; it stays null until set.
     */
    private String attemptedSec;
    private String resasonForCurrectAns;
    private int imagePlacehoder;
    private String imageURL;
    /**
     * imagePath is held apart from imageURL, and neither is derived from the other here.
     */
    private String imagePath;
    /**
     * The options are four separate fields rather than an array, so code that walks them must call
     * each getter by name.
     */
    private String optionOne;
    private String optionTwo;
    private String optionThree;
    private String optionFour;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getCurrectAns() {
        return currectAns;
    }

    public void setCurrectAns(String currectAns) {
        this.currectAns = currectAns;
    }

    public String getUserSelectedAns() {
        return userSelectedAns;
    }

    public void setUserSelectedAns(String userSelectedAns) {
        this.userSelectedAns = userSelectedAns;
    }

    public String getAttemptedSec() {
        return attemptedSec;
    }

    public void setAttemptedSec(String attemptedSec) {
        this.attemptedSec = attemptedSec;
    }

    public void setResasonForCurrectAns(String resasonForCurrectAns) {
        this.resasonForCurrectAns = resasonForCurrectAns;
    }

    public void setImagePlacehoder(int imagePlacehoder) {
        this.imagePlacehoder = imagePlacehoder;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getOptionOne() {
        return optionOne;
    }

    public void setOptionOne(String optionOne) {
        this.optionOne = optionOne;
    }

    public String getOptionTwo() {
        return optionTwo;
    }

    public void setOptionTwo(String optionTwo) {
        this.optionTwo = optionTwo;
    }

    public String getOptionThree() {
        return optionThree;
    }

    public void setOptionThree(String optionThree) {
        this.optionThree = optionThree;
    }

    public String getOptionFour() {
        return optionFour;
    }

    public void setOptionFour(String optionFour) {
        this.optionFour = optionFour;
    }
}
