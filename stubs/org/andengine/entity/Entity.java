// Stand-in for AndEngine's Entity (with the touch-area part of its shapes). Nothing is drawn.
// Coordinates: y grows upward, x/y is the centre, a child's x/y is measured from its parent's
// bottom-left corner, and scale and rotation act about the centre.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity, ITouchArea {
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRotation;
	private float mAlpha = 1;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private float mAnchorCenterX = 0.5f;
	private boolean mVisible = true;
	private boolean mCullingEnabled;
	private boolean mIgnoreUpdate;
	private boolean mDisposed;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	@Override
	public float getRotation() {
		return this.mRotation;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setAnchorCenterX(final float pAnchorCenterX) {
		this.mAnchorCenterX = pAnchorCenterX;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setCullingEnabled(final boolean pCullingEnabled) {
		this.mCullingEnabled = pCullingEnabled;
	}

	public boolean isIgnoreUpdate() {
		return this.mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	public boolean isDisposed() {
		return this.mDisposed;
	}

	public void dispose() {
		this.mDisposed = true;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public Entity getParent() {
		return this.mParent;
	}

	// ===========================================================
	// Children
	// ===========================================================

	@Override
	public void attachChild(final IEntity pEntity) {
		// A child that already has a parent is silently moved here, while AndEngine throws an
		// IllegalStateException when the entity already has a parent.
		final Entity child = (Entity) pEntity;
		if (child.mParent != null) {
			child.mParent.mChildren.remove(child);
		}
		child.mParent = this;
		this.mChildren.add(child);
	}

	@Override
	public void detachChildren() {
		for (final Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public IEntity getFirstChild() {
		return this.mChildren.get(0);
	}

	public IEntity getLastChild() {
		return this.mChildren.get(this.mChildren.size() - 1);
	}

	public void sortChildren() {
		Collections.sort(this.mChildren, (a, b) -> Integer.compare(a.mZIndex, b.mZIndex));
	}

	// ===========================================================
	// Modifiers and update handlers
	// ===========================================================

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		this.mEntityModifiers.clear();
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return this.mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void clearUpdateHandlers() {
		this.mUpdateHandlers.clear();
	}

	public void reset() {
		this.mVisible = true;
		this.mIgnoreUpdate = false;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRotation = 0;
		this.mAlpha = 1;
		this.mEntityModifiers.clear();
	}

	public final void onUpdate(final float pSecondsElapsed) {
		if (!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Modifiers, then update handlers, then children. Each list is walked over a copy, and an
	 * item removed during the pass is skipped, so handlers may unregister themselves and
	 * children may be attached or detached mid-pass.
	 */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
			if (this.mEntityModifiers.contains(modifier)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if (modifier.isFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		for (final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			if (this.mUpdateHandlers.contains(handler)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
			if (child.mParent == this) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	/** The draw pass: a visible entity draws (nothing, here) and then its children. */
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (this.mVisible) {
			for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	// ===========================================================
	// Coordinates, collision and touch
	// ===========================================================

	/** From this entity's local space (origin at its bottom-left) into its parent's space. */
	private float[] convertLocalToParentCoordinates(final float pX, final float pY) {
		final float dx = (pX - this.mAnchorCenterX * this.mWidth) * this.mScaleX;
		// The vertical anchor is always the middle in this stub, while AndEngine lets it be set
		// like the horizontal one.
		final float dy = (pY - 0.5f * this.mHeight) * this.mScaleY;
		// AndEngine's rotation is clockwise in degrees.
		final double angle = Math.toRadians(-this.mRotation);
		final float cos = (float) Math.cos(angle);
		final float sin = (float) Math.sin(angle);
		return new float[] { this.mX + dx * cos - dy * sin, this.mY + dx * sin + dy * cos };
	}

	private float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		float[] point = new float[] { pX, pY };
		for (Entity entity = this; entity != null; entity = entity.mParent) {
			point = entity.convertLocalToParentCoordinates(point[0], point[1]);
		}
		return point;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return this.convertLocalToSceneCoordinates(0.5f * this.mWidth, 0.5f * this.mHeight);
	}

	/** The scene-space bounding box of the four corners: minX, minY, maxX, maxY. */
	private float[] getSceneBounds() {
		final float[] bounds = new float[] { Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int corner = 0; corner < 4; corner++) {
			final float[] point = this.convertLocalToSceneCoordinates((corner & 1) * this.mWidth, (corner >> 1) * this.mHeight);
			bounds[0] = Math.min(bounds[0], point[0]);
			bounds[1] = Math.min(bounds[1], point[1]);
			bounds[2] = Math.max(bounds[2], point[0]);
			bounds[3] = Math.max(bounds[3], point[1]);
		}
		return bounds;
	}

	public boolean collidesWith(final Entity pOtherEntity) {
		final float[] a = this.getSceneBounds();
		final float[] b = pOtherEntity.getSceneBounds();
		// This compares the axis-aligned boxes around the turned corners, so two rotated entities
		// count as colliding when only their boxes overlap; AndEngine's rectangular shapes test
		// the rotated rectangles themselves.
		return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// For a rotated entity this accepts points near the corners of the box that the turned
		// rectangle does not cover, unlike AndEngine's rectangular shapes, which test the
		// rectangle itself.
		final float[] bounds = this.getSceneBounds();
		return pX >= bounds[0] && pX <= bounds[2] && pY >= bounds[1] && pY <= bounds[3];
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	/** Local touch coordinates, taken from the bounding box's bottom-left corner. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// Rotation and scale are not undone here, so for a turned or scaled entity the result
		// differs from AndEngine, which maps the point back through the entity's full transform.
		final float[] bounds = this.getSceneBounds();
		return new float[] { pX - bounds[0], pY - bounds[1] };
	}
}
