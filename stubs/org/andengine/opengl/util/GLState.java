// Stand-in for AndEngine's GLState. There is no OpenGL here: the matrix calls do nothing.
package org.andengine.opengl.util;

public class GLState {
	public void pushModelViewGLMatrix() {
	}

	public void translateModelViewGLMatrixf(final float pX, final float pY, final float pZ) {
	}

	public void popModelViewGLMatrix() {
	}
}
