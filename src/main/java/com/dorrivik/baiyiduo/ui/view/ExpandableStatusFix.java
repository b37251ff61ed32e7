package com.dorrivik.baiyiduo.ui.view;

/**
 * 展开状态接口
 */
public interface ExpandableStatusFix {
    /**
     * Implementers store a StatusType and return it from getStatus.
     */
    void setStatus(StatusType status);
    StatusType getStatus();
}
