/*
 * Declares an empty class with no fields, no methods and no superclass other than Object.
 */
package com.dorrivik.baiyiduo.ui.fragment.chat;

public class ConversationFragment {
}
