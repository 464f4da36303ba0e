/*
 * Holds an array of DaliEcgScene through ArrayModelHolder with a new EcgSceneCopier, and gives
 * Jackson a type token for the array. The defaults are a 16-slot array whose slots are all null.
 * Each model made by createModel is a new scene with its level set to 255.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.model.line.model.DaliEcgScene;
import com.fasterxml.jackson.core.type.TypeReference;

public final class DaliEcgSceneArrayProperty extends ArrayModelHolder<DaliEcgScene, EcgSceneCopier>
{
    public DaliEcgSceneArrayProperty() {
        super(new EcgSceneCopier());
    }

    private DaliEcgSceneArrayProperty(final EcgSceneCopier mapper) {
        super(mapper);
    }

    @Override
    public final TypeReference<DaliEcgScene[]> typeReference() {
        return new DaliEcgSceneArrayTypeReference(this);
    }

    private static DaliEcgScene[] defaultValue() {
        final DaliEcgScene[] array = new DaliEcgScene[16];
        for (int i = 0; i < 16; ++i) {
            array[i] = null;
        }
        return array;
    }

    private static DaliEcgScene createScene() {
        final DaliEcgScene daliEcgScene = new DaliEcgScene();
        // Every scene from createModel starts at level 255, and each call returns a new instance.
        daliEcgScene.setLevel(255);
        return daliEcgScene;
    }

    @Override
    final DaliEcgScene createModel() {
        return createScene();
    }

    @Override
    final DaliEcgScene[] createDefaults() {
        return defaultValue();
    }
}
