/*
 * Contract for objects that report their target as a string through getTarget.
 */
package com.dorrivik.baiyiduo.decoration;

/**
 * 目标页面
 */
public interface IIndexTargetInterface {

    String getTarget();
}
