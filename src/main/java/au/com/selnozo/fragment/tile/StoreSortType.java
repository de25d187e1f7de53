/*
 * The sort modes passed to StoreFragment; only NEAREST triggers a distance sort there.
 */
package au.com.selnozo.fragment.tile;

public enum StoreSortType {
    ALPHABETIC,
    NEAREST
}
