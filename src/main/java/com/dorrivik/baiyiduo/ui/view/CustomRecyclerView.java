/*
 * An empty class that declares no fields or methods and extends only Object.
 */
package com.dorrivik.baiyiduo.ui.view;

public class CustomRecyclerView {
}
