package com.dorrivik.baiyiduo.event;

/**
 * Counts of the evaluation lists (waiting and done).
 */
public class EvaluateNumEvent {

    private String dpjNum;
    private String ypjNum;

    public EvaluateNumEvent(String dpjNum, String ypjNum) {
        this.dpjNum = dpjNum;
        this.ypjNum = ypjNum;
    }
}
