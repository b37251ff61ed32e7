/*
 * Event with no data at all; a receiver can tell it apart only by its type.
 */
package com.dorrivik.baiyiduo.event;

public class MessageEvent {
}
