/*
 * Abstract base for the settings-style layout that EditPageBinding extends. Its constructor
 * receives 38 views, in the order of the parameters below, from the subclass's bindings array. It
 * stores separator, separatorOptions and view as the public fields mboundView1, mboundView2 and
 * mboundView4, and it declares no variables or setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsBindingBase extends androidx.databinding.ViewDataBinding {

    public final View mboundView1;
    public final View mboundView2;
    public final View mboundView4;

    /**
     * Parameter order is what matters here, not slot numbers. The subclass casts bindings by index
     * into this order, so inserting or reordering a parameter shifts later views into the wrong
     * position and either fails a cast or binds the wrong view.
     */
    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardviewUrlParent
        , ConstraintLayout containerAlpha
        , ConstraintLayout containerComplete
        , ConstraintLayout containerCompletedTask
        , ConstraintLayout containerGroup
        , ConstraintLayout containerHeader
        , ConstraintLayout containerOptions
        , ConstraintLayout containerPreview
        , ConstraintLayout containerTextSize
        , ConstraintLayout containerTheme
        , ImageButton ivAdd
        , ImageButton ivLaunch
        , ImageButton ivSetting
        , ConstraintLayout layoutTitle
        , ImageButton leftArrow
        , RecyclerView recyclerComplete
        , RecyclerView recyclerCompletedTask
        , RecyclerView recyclerGroup
        , RecyclerView recyclerList
        , RecyclerView recyclerTextSize
        , RecyclerView recyclerTheme
        , AppCompatSeekBar seekAlpha
        , View separator
        , View separatorOptions
        , ScrollView svContent
        , TextView tvAlphaTitle
        , TextView tvAlphaValue
        , TextView tvCompleteTitle
        , TextView tvCompletedTaskTitle
        , TextView tvContentSave
        , TextView tvDate
        , TextView tvGroup
        , TextView tvGroupTitle
        , TextView tvHeaderSave
        , TextView tvTextSizeTitle
        , TextView tvThemeTitle
        , TextView tvTitle
        , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mboundView1 = separator;
        this.mboundView2 = separatorOptions;
        this.mboundView4 = view;
    }
}
