// Stand-in for AndEngine's IModifier: changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Returns the seconds this update used, which is less than given once it finishes. */
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	void reset();
}
