/*
 * Serializable holder for one evaluation entry: a person's image and name, the evaluation text and
 * its time. All four values are strings, and the getters and setters store and return them as
 * given, with no checking or conversion.
 */
package com.fsn.growup.entity;

import java.io.Serializable;

public class ClassEvaluateInfo implements Serializable {
    private String persionImg;
    private String persionName;
    private String evaContext;
    /**
     * The time is kept as a string, so any parsing or formatting is left to the caller.
     */
    private String evaTime;

    public String getPersionImg() {
        return persionImg;
    }

    public void setPersionImg(String persionImg) {
        this.persionImg = persionImg;
    }

    public String getPersionName() {
        return persionName;
    }

    public void setPersionName(String persionName) {
        this.persionName = persionName;
    }

    public String getEvaContext() {
        return evaContext;
    }

    public void setEvaContext(String evaContext) {
        this.evaContext = evaContext;
    }

    public String getEvaTime() {
        return evaTime;
    }

    public void setEvaTime(String evaTime) {
        this.evaTime = evaTime;
    }
}
