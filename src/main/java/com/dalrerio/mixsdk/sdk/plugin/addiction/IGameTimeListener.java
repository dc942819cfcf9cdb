/*
 * Callback interface that starts a task, given a time difference as a long.
 */
package com.dalrerio.mixsdk.sdk.plugin.addiction;

public interface IGameTimeListener {

    void startTask(long diffTime);
}
