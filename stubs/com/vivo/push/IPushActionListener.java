/*
 * Stand-in for vivo push's IPushActionListener (vivo push SDK, not served here): the state of a
 * push action such as turning push on, 0 meaning success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
