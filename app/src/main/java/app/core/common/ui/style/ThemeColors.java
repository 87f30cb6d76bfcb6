/*
 * A holder of int colour constants; the private constructor means it is never instantiated.
 */
package app.core.common.ui.style;

/**
 * Colours the custom views draw with (ARGB).
 */
public final class ThemeColors {
    /** The played part of a progress bar. */
    public static final int PROGRESS_COLOR = 0xFF2F80ED;

    private ThemeColors() {
    }
}
