package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which the sdk 35 jar
 * lacks; an empty one lets it initialise.
 */
public final class WallpaperDescription {
}
