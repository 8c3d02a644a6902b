// Stand-in for AndEngine's IUpdateHandler: something that is told how much time has passed.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
