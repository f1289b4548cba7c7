/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): the handle of a running download. Once cancelled, no callback
 * follows; tasks here are never paused, so resume() has nothing to restart.
 */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public void resume() {
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
