/*
 * Binds the edit page layout, which has 39 views and no binding expressions. The constructor lets
 * mapBindings fill a 39-slot array and hands the 38 views in slots 1 to 38 to SettingsBindingBase
 * in that class's parameter order. It keeps the root itself and starts a pass with the
 * invalidate-all bit. executeBindings then only clears the bits, so rebinding never touches a
 * view.
 */
package app.databinding;

import com.jalvitro.springpink.R;

public class EditPageBinding extends SettingsBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each resource id is tied to one slot of the bindings array; slots 1 to 38 are all
        // listed, and slot 0, the root, is not. A slot number here must agree with the index cast
        // in the constructor, or a view lands behind the wrong parameter and may fail its cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_header, 1);
        sViewsWithIds.put(R.id.left_arrow, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_header_save, 4);
        sViewsWithIds.put(R.id.container_preview, 5);
        sViewsWithIds.put(R.id.cardview_url_parent, 6);
        sViewsWithIds.put(R.id.view_bg, 7);
        sViewsWithIds.put(R.id.layout_title, 8);
        sViewsWithIds.put(R.id.tv_group, 9);
        sViewsWithIds.put(R.id.tv_date, 10);
        sViewsWithIds.put(R.id.iv_launch, 11);
        sViewsWithIds.put(R.id.iv_setting, 12);
        sViewsWithIds.put(R.id.iv_add, 13);
        sViewsWithIds.put(R.id.separator, 14);
        sViewsWithIds.put(R.id.recycler_list, 15);
        sViewsWithIds.put(R.id.container_options, 16);
        sViewsWithIds.put(R.id.sv_content, 17);
        sViewsWithIds.put(R.id.container_theme, 18);
        sViewsWithIds.put(R.id.tv_theme_title, 19);
        sViewsWithIds.put(R.id.recycler_theme, 20);
        sViewsWithIds.put(R.id.container_text_size, 21);
        sViewsWithIds.put(R.id.tv_text_size_title, 22);
        sViewsWithIds.put(R.id.recycler_text_size, 23);
        sViewsWithIds.put(R.id.container_alpha, 24);
        sViewsWithIds.put(R.id.tv_alpha_title, 25);
        sViewsWithIds.put(R.id.tv_alpha_value, 26);
        sViewsWithIds.put(R.id.seek_alpha, 27);
        sViewsWithIds.put(R.id.separator_options, 28);
        sViewsWithIds.put(R.id.container_group, 29);
        sViewsWithIds.put(R.id.tv_group_title, 30);
        sViewsWithIds.put(R.id.recycler_group, 31);
        sViewsWithIds.put(R.id.container_complete, 32);
        sViewsWithIds.put(R.id.tv_complete_title, 33);
        sViewsWithIds.put(R.id.recycler_complete, 34);
        sViewsWithIds.put(R.id.container_completed_task, 35);
        sViewsWithIds.put(R.id.tv_completed_task_title, 36);
        sViewsWithIds.put(R.id.recycler_completed_task, 37);
        sViewsWithIds.put(R.id.tv_content_save, 38);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundRoot;

    public EditPageBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 39 is the slot count: the root at 0 plus the 38 ids in sViewsWithIds. The casts up to
        // bindings[38] need at least that many slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private EditPageBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // These casts follow the parameter order of the SettingsBindingBase constructor, not slot
        // order. Each cast type must therefore match its parameter: for example the six
        // RecyclerViews and the four ImageButtons must sit in their own positions.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[27]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[28]
            , (android.widget.ScrollView) bindings[17]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            );
        this.mboundRoot =  (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the marker used to find it during mapping, and
        // setRootTag then links this binding to the root view.
        this.mboundRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value of mDirtyFlags with 0x2, the only bit this
                // binding defines, so a first pass is pending from construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // invalidateAll.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        // With no expressions there is nothing to read or set. The bits are still cleared under
        // the lock so that hasPendingBindings turns false after the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
