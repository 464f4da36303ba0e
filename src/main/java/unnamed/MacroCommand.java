package unnamed;

import com.brinono.cgate.cmd.Command;

import java.util.StringTokenizer;

/**
 * SCENE PLAY|RECORD <scene-group> <scene>: plays or records a scene loaded by SceneLoader
 * (use-scenes=yes).
 */
public final class MacroCommand extends Command {
    public MacroCommand() {
        this.accessControl = new AccessLevel(3);
        setHelpText(new String[] {
            "Syntax:  SCENE PLAY|RECORD <scene-group> <scene>",
            "Plays a scene, or records the current levels into it."
        });
    }

    @Override
    protected final boolean execute(CommandContext ctx, StringTokenizer args, CommandSession session) {
        String action = nextArg(args);
        if (action == null) {
            reportError(session);
            return false;
        }
        boolean play = action.equalsIgnoreCase("play");
        // The action is matched ignoring case; anything other than play or record gets 402.
        if (!play && !action.equalsIgnoreCase("record")) {
            session.setPendingResponse(402, null);
            return false;
        }
        String group = nextArg(args);
        String name = nextArg(args);
        SceneLoader loader = SceneLoader.instance;
        // A missing loader, group or name all give 401, the same reply as an unknown scene.
        SceneLoader.Scene scene = (loader == null || group == null || name == null) ? null : loader.find(group, name);
        if (scene == null) {
            session.setPendingResponse(401, null);
            return false;
        }
        // Play gets the session for its replies while record needs only the context; a false
        // result gives 407.
        if (play ? scene.play(ctx, session) : scene.record(ctx)) {
            reportSuccess(session);
        } else {
            session.setPendingResponse(407, null);
        }
        return false;
    }
}
