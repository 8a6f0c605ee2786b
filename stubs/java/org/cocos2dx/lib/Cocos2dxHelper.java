// Stand-in for the Cocos2d-x engine's helper class (an engine, not rebuilt here).
package org.cocos2dx.lib;

public class Cocos2dxHelper {
}
