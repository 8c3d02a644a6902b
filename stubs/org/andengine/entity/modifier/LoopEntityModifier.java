// Stand-in for AndEngine's LoopEntityModifier: repeats its modifier a number of times (-1:
// forever).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final int mLoopCount;
	private final IEntityModifier mEntityModifier;
	private int mLoop;

	/**
	 * Both listeners are ignored in this stub, while AndEngine calls them on each loop's start and
	 * end and on the finish.
	 */
	public LoopEntityModifier(final IEntityModifierListener pEntityModifierListener, final int pLoopCount, final ILoopEntityModifierListener pLoopEntityModifierListener, final IEntityModifier pEntityModifier) {
		this.mLoopCount = pLoopCount;
		this.mEntityModifier = pEntityModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float remaining = pSecondsElapsed;
		while (remaining > 0 && !this.isFinished()) {
			remaining -= this.mEntityModifier.onUpdate(remaining, pItem);
			if (!this.mEntityModifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if (!this.isFinished()) {
				this.mEntityModifier.reset();
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public boolean isFinished() {
		return this.mLoopCount != -1 && this.mLoop >= this.mLoopCount;
	}

	@Override
	public void reset() {
		this.mLoop = 0;
		this.mEntityModifier.reset();
	}

	public interface ILoopEntityModifierListener {
	}
}
