package com.RenvoZo.quiz.model;

/**
 * A vertical (topic) of a vertical-wise quiz and the number of its questions.
 */
public class Vertical {
    private String name = "";
    private int totalNumQuiz;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getTotalNumQuiz() { return totalNumQuiz; }
    public void setTotalNumQuiz(int totalNumQuiz) { this.totalNumQuiz = totalNumQuiz; }
}
