// Stand-in for AndEngine's IEntity: the members that are called through this type.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	float getRotation();

	void setRotation(float pRotation);

	float[] getSceneCenterCoordinates();

	void attachChild(IEntity pEntity);

	void detachChildren();

	void clearEntityModifiers();

	void clearUpdateHandlers();
}
