/*
 * Holds one scene command, a scene plus an integer type code, which can link to another command
 * through next.
 */
package com.brinono.cgate.scene;

class SceneCmd {
	SceneCmd next;
	int type;
	Scene scene;
	
	static final int SceneCmdTypeNone = 0;
	static final int SceneCmdTypePlay = 1;
	static final int SceneCmdTypeRecord = 2;
	static final int SceneCmdTypeReset = 3;
	static final int SceneCmdTypeReload = 4;
	
	SceneCmd(Scene scene, int type) {
		this.scene = scene;
		this.type = type;
	}

}
