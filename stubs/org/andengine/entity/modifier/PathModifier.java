// Stand-in for AndEngine's PathModifier: moves through the path's points at an even speed.
package org.andengine.entity.modifier;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PathModifier extends DurationEntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration, null, null);
		this.mPath = pPath;
	}

	@Override
	protected void onSetValue(final IEntity pItem, final float pPercentage) {
		final ArrayList<float[]> points = this.mPath.mPoints;
		float distance = pPercentage * this.mPath.getLength();
		for (int i = 1; i < points.size(); i++) {
			final float[] from = points.get(i - 1);
			final float[] to = points.get(i);
			final float segment = (float) Math.hypot(to[0] - from[0], to[1] - from[1]);
			if (distance <= segment && segment > 0) {
				final float share = distance / segment;
				pItem.setPosition(from[0] + (to[0] - from[0]) * share, from[1] + (to[1] - from[1]) * share);
				return;
			}
			distance -= segment;
		}
		final float[] last = points.get(points.size() - 1);
		pItem.setPosition(last[0], last[1]);
	}

	public static class Path {
		private final ArrayList<float[]> mPoints;

		/**
		 * The capacity only presizes the list here; AndEngine's Path holds exactly that many
		 * points, and its PathModifier rejects a path with fewer than two.
		 */
		public Path(final int pCapacity) {
			this.mPoints = new ArrayList<float[]>(pCapacity);
		}

		public Path to(final float pX, final float pY) {
			this.mPoints.add(new float[] { pX, pY });
			return this;
		}

		private float getLength() {
			float length = 0;
			for (int i = 1; i < this.mPoints.size(); i++) {
				length += (float) Math.hypot(this.mPoints.get(i)[0] - this.mPoints.get(i - 1)[0], this.mPoints.get(i)[1] - this.mPoints.get(i - 1)[1]);
			}
			return length;
		}
	}
}
