package miui.util.font;

/**
 * The variable font families: MIUI (MiSans, or the theme's variable font), Mitype and Mitype Mono.
 */
public enum FontType {
    MIUI,
    MITYPE,
    MITYPE_MONO
}
