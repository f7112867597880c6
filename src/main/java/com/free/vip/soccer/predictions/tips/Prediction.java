/*
 * Holds one prediction for a match between two teams as three strings, set once by the constructor
 * and only read back through getters.
 */
package com.free.vip.soccer.predictions.tips;

public class Prediction {
    private String teamA, teamB, prediction;

    public Prediction(String teamA, String teamB, String prediction) {
        this.teamA = teamA;
        this.teamB = teamB;
        this.prediction = prediction;
    }

    public String getTeamA() {
        return teamA;
    }

    public String getTeamB() {
        return teamB;
    }

    public String getPrediction() {
        return prediction;
    }
}
