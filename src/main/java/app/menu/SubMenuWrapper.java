/*
 * Presents an androidx SupportSubMenu through the framework SubMenu interface. Menu-level calls go
 * to the MenuWrapperICS superclass, which is built from the same context and sub-menu. The header
 * and icon setters here pass straight to the wrapped sub-menu and return this wrapper, so chained
 * calls keep the framework type.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.internal.view.SupportSubMenu;

/**
 * SupportSubMenuをSubMenuとして見せるラッパー
 * メニュー部分はappcompatのMenuWrapperICS、ヘッダとアイコンはラップ先へ渡す
 */
class SubMenuWrapper extends MenuWrapperICS implements SubMenu {
    private final Context context;
    /**
     * This is the same object the superclass wraps. It is kept here because the header, icon and
     * item calls need its SupportSubMenu methods.
     */
    private final SupportSubMenu subMenu;

    SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        super(context, subMenu);
        this.context = context;
        this.subMenu = subMenu;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        subMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        subMenu.setHeaderTitle(title);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        subMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        subMenu.setHeaderIcon(icon);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        subMenu.setHeaderView(view);
        return this;
    }

    @Override
    public void clearHeader() {
        subMenu.clearHeader();
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        subMenu.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        subMenu.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        // Each call builds a new MenuItemWrapperICS, so two calls return two different wrapper
        // objects. The cast requires the sub-menu's item to be a SupportMenuItem and throws
        // ClassCastException if it is not.
        return new MenuItemWrapperICS(context, (SupportMenuItem) subMenu.getItem());
    }
}
