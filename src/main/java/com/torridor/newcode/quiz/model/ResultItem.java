/*
 * Plain holder of one result row's label and count, shown by ResultAdapter; title starts empty,
 * but the only constructor always overwrites it.
 */
package com.torridor.newcode.quiz.model;

/**
 * A labelled number of the quiz result.
 */
public class ResultItem {
    private String title = "";
    private int value;

    public ResultItem(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
