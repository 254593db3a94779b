package app.enums;

/**
 * Turns the 1-based touch codes the layers and handlers store (1 = nothing hit) into the case
 * numbers their gesture switches use: code n gives n - 1, so "nothing hit" gives 0, which no
 * switch handles. For example a sticker's body hit, code 6, gives case 5.
 */
public class ModeUtil {

    public static int ordinal(int code) {
        return code - 1;
    }

    public static int toKind(int code) {
        return ordinal(code);
    }

    public static int getMode(int code) {
        return ordinal(code);
    }
}
