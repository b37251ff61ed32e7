/*
 * Carries the search keywords, set once and read through getKeyWords.
 */
package com.dorrivik.baiyiduo.event;

public class SearchEvent {

    private String keyWords;

    public SearchEvent(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getKeyWords() {
        return keyWords;
    }
}
