/*
 * Event carrying filter choices: sex and verification codes as strings plus a search keyword; the
 * empty constructor leaves all three null.
 */
package com.dorrivik.baiyiduo.event;

public class YlrSxEvent {
    public String sex;//0不限，1男，2女;
    public String isVerify;//不限，0不是，1是
    public String keyWord;


    public YlrSxEvent() {
    }

    public YlrSxEvent(String sex, String isVerify, String keyWord) {
        this.sex = sex;
        this.isVerify = isVerify;
        this.keyWord = keyWord;
    }
}
