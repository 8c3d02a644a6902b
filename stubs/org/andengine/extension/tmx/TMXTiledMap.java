// Stand-in for AndEngine's TMX extension: the game declares a map but loads none.
package org.andengine.extension.tmx;

public class TMXTiledMap {
}
