package com.dorrivik.baiyiduo.ui.view;

/**
 * Whether an ExpandableTextView shows its whole text or only the first lines.
 */
public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
