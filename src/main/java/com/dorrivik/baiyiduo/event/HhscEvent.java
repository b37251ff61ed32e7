/*
 * Carries a category id and name with a province and city. type tells receivers which list the
 * pick belongs to, and none of the fields change after construction.
 */
package com.dorrivik.baiyiduo.event;

/**
 * The flower (category) and area picked for the market lists; type says which list asked.
 */
public class HhscEvent {

    private int type;
    private String flowerId;
    private String name;
    private String sprovince;
    private String scity;

    /**
     * This form leaves type at its default of 0.
     */
    public HhscEvent(String flowerId, String name, String sprovince, String scity) {
        this.flowerId = flowerId;
        this.name = name;
        this.sprovince = sprovince;
        this.scity = scity;
    }

    public HhscEvent(int type, String flowerId, String name, String sprovince, String scity) {
        // Reuses the four-argument constructor and then sets type.
        this(flowerId, name, sprovince, scity);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getFlowerId() {
        return flowerId;
    }

    public String getName() {
        return name;
    }

    public String getSprovince() {
        return sprovince;
    }

    public String getScity() {
        return scity;
    }
}
