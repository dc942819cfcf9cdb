/*
 * Lets a caller ask a plugin, by method name, whether it supports that method.
 */
package com.dalrerio.mixsdk.sdk;

public interface IPlugin {

    boolean isSupportMethod(String methodName);
}
