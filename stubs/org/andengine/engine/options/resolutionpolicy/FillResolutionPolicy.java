// Stand-in for AndEngine's FillResolutionPolicy: the render surface fills its parent.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
