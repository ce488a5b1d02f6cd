/*
 * Caches wrapper objects for support menu items and submenus, reusing one wrapper per underlying
 * object until it is removed. wrapMenuItem and wrapSubMenu create their map on first use, look up
 * the input, and build and store a wrapper only on a miss. Inputs that are not support types pass
 * through unchanged. clearCaches empties both maps, while removeGroup and removeItem prune only
 * the item map and do nothing before the first item has been wrapped.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * Menuクラスのラッパークラス
 * MenuItem/SubMenuをラップしてキャッシュする
 */
abstract class MenuWrapper {
    final Context context;

    MenuWrapper(Context context) {
        this.context = context;
    }

    /**
     * Both maps stay null until the first wrap call of their kind, so every method that reads them
     * checks for null first.
     */
    private SimpleArrayMap<SupportMenuItem, MenuItem> menuItemCache;
    private SimpleArrayMap<SupportSubMenu, SubMenu> subMenuCache;

    final MenuItem wrapMenuItem(MenuItem value) {
        if (value instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) value;
            if (menuItemCache == null) {
                menuItemCache = new SimpleArrayMap<>();
            }
            // A hit returns the wrapper stored earlier, so repeated calls with the same item give
            // back the same MenuItemWrapperICS instance.
            MenuItem menuItem = menuItemCache.get(value);
            if (menuItem == null) {
                menuItem = new MenuItemWrapperICS(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, menuItem);
            }
            return menuItem;
        }
        return value;
    }

    final SubMenu wrapSubMenu(final SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;

            if (subMenuCache == null) {
                this.subMenuCache = new SimpleArrayMap<>();
            }

            SubMenu wrappedMenu = this.subMenuCache.get(supportSubMenu);
            if (wrappedMenu == null) {
                wrappedMenu = new SubMenuWrapper(this.context, supportSubMenu);
                this.subMenuCache.put(supportSubMenu, wrappedMenu);
            }
            return wrappedMenu;
        }
        return subMenu;
    }

    final void clearCaches() {
        if (this.menuItemCache != null) {
            this.menuItemCache.clear();
        }
        if (this.subMenuCache != null) {
            this.subMenuCache.clear();
        }
    }

    /**
     * Drops every cached item wrapper in the group; submenu wrappers are left in place.
     */
    final void removeGroup(int groupId) {
        if (this.menuItemCache == null) {
            return;
        }
        // Every index whose getGroupId() equals groupId gets removeAt(i). After a match, i-- and i++
        // cancel, so the same index is tested again.
        int i = 0;
        while (i < this.menuItemCache.size()) {
            if (this.menuItemCache.keyAt(i).getGroupId() == groupId) {
                this.menuItemCache.removeAt(i);
                i--;
            }
            i++;
        }
    }

    /**
     * Removes only the first cached entry whose item id matches, then stops, so later entries with
     * the same id stay cached.
     */
    final void removeItem(int id) {
        if (this.menuItemCache == null) {
            return;
        }
        for (int i = 0; i < this.menuItemCache.size(); i++) {
            if (this.menuItemCache.keyAt(i).getItemId() == id) {
                menuItemCache.removeAt(i);
                return;
            }
        }
    }
}
