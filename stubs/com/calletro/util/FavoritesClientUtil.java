package com.calletro.util;

import com.calletro.loader.image.ImageLoader;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the platform SDK's favourites client: the favourite item ids, kept in memory. */
public class FavoritesClientUtil {

    private static final Set<String> favorites = new HashSet<>();

    public static void toggleFavoriteState(ImageLoader.ImageHolder holder) {
        if (!favorites.remove(holder.getId())) {
            favorites.add(holder.getId());
        }
    }

    public static boolean isInFavorites(String id) {
        return favorites.contains(id);
    }
}
