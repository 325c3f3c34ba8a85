/*
 * Carries a single int play state from the constructor; the getter and setter read and replace it.
 */
package com.syvotor.liangqing.event;

public class ChangePlayEvent {
  private int mCurrentState = 0;

  public ChangePlayEvent(int currentState) {
    mCurrentState = currentState;
  }

  public int getCurrentState() {
    return mCurrentState;
  }

  public void setCurrentState(int mCurrentState) {
    this.mCurrentState = mCurrentState;
  }
}
