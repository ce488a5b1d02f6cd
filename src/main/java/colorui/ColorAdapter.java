/*
 * Shows a list of colour keys in one of two fixed layouts chosen at construction: POPUP shows a
 * plain swatch grid that reports taps through ColorClickListener, and SEARCH puts an "All"
 * checkbox row before the swatches and reports picks through ColorSelectListener. setItems keeps
 * the given list for POPUP and builds a copy with a null header entry for SEARCH. The view type,
 * holder class and bind branch all follow from mode and that null entry. The adapter-wide
 * selection and popupSelection fields are read while binding and written by the holders' click
 * handlers, which is why the holders are inner classes.
 */
package colorui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalvitro.springpink.R;

import java.util.ArrayList;
import java.util.List;

import app.common.FontManager;
import app.common.ThemeResources;

import app.databinding.CheckBoxItemBinding;
import app.databinding.PreviewBaseBinding;
import app.databinding.PreviewItemBinding;

import app.prefs.AppConfig;
import app.task.SortKey;
import compat.ContextColors;

/**
 * RecyclerView adapter for colour swatches; stable ids are taken from each entry's colour value.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public enum Mode {
        POPUP,
        SEARCH
    }

    private final ColorViewModel viewModel;
    private Context context;
    private List<SortKey> items;
    private List<SortKey> searchResults;
    /**
     * Set only in the constructor, so one adapter never switches layouts.
     */
    private Mode mode;
    private LifecycleOwner lifecycleOwner;
    private ColorClickListener clickListener = null;  // 色のクリックリスナー
    private ColorSelectListener selectListener = null;  // 色の選択リスナー
    /**
     * Search selection; the "All" row toggles it between maxKey and defaultKey, and a swatch tap
     * sets it to that entry.
     */
    private SortKey selection = SortKey.maxKey();
    /**
     * Has no initial value, so selectPopupColor or clearPopupSelection has to run before POPUP
     * rows are bound, because binding reads its colour.
     */
    private SortKey popupSelection;



    public ColorAdapter(Context context, LifecycleOwner lifecycleOwner, Mode mode, ColorViewModel model) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.mode = mode;
        this.viewModel = model;

        setHasStableIds(true);
    }

    /**
     * Linear scan of the view model's current colour list for an entry whose colour equals
     * colorId. Falls back to defaultKey when there is no view model, the list has not been loaded
     * yet, or nothing matches. It reads the LiveData value once, so colours that arrive later are
     * not seen until it is called again.
     */
    private SortKey findColorById(int colorId) {
        if (viewModel == null) return SortKey.defaultKey();

        List<SortKey> allColors = viewModel.getColors().getValue();  // LiveDataから全色を取得
        if (allColors == null) return SortKey.defaultKey();  // 未読み込みならデフォルトを返す
        for (SortKey color : allColors) {
            if (color.getColor() == colorId) {
                return color;
            }
        }
        return SortKey.defaultKey();  // 見つからなければデフォルトを返す
    }

    /**
     * A null list is ignored and the old rows stay. Otherwise searchResults becomes the new items
     * with a null at index 0 for the "All" row; for example, three colours give four search rows
     * with the header at position 0. Both lists are replaced together, so either mode can be
     * rebound after this.
     */
    private void updateItems(List<SortKey> newItems){
        if ( newItems == null )
            return;

        items = newItems;
        if ( searchResults == null )
            searchResults = new ArrayList<>();
        searchResults.clear();
        searchResults.addAll(items);
        searchResults.add(0, null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // SEARCH counts the extra header entry, so it reports one more row than POPUP for the same
        // colours.
        if (mode == Mode.SEARCH) {
            return searchResults != null ? searchResults.size() : 0;
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        if ( mode == Mode.SEARCH ) {
            // The null header gets id -1, and every swatch uses its colour value as its id.
            return searchResults.get(position) != null ? searchResults.get(position).getColor(): -1;
        }
        return items.get(position).getColor();
    }
    @Override
    public int getItemViewType(int position) {
        if ( mode == Mode.SEARCH) {
            // View type 0 marks the null header and 1 marks a swatch; onCreateViewHolder uses
            // these same numbers to pick a layout.
            return searchResults.get(position) == null ? 0 : 1;
        }
        return super.getItemViewType(position);
    }

    /** クリック時の処理 */
    public void setClickListener(ColorClickListener lister) {
        clickListener = lister;
    }

    /** クリック時の処理 */
    public interface ColorClickListener {
        public void onColorClick(SortKey color);
    }

    /** 選択時の処理 */
    public interface ColorSelectListener {
        public void onColorSelect(SortKey color);
    }

    // 外部から参照する
    public void setSelection(SortKey selection) {
        this.selection = selection;
    }

    /**
     * Looks up the full key for a colour value through findColorById; it does not rebind rows, so
     * the caller has to refresh the list to move the check mark.
     */
    public void selectPopupColor(int color) {
        this.popupSelection = findColorById(color);
    }

    public void clearPopupSelection(){
        this.popupSelection = SortKey.defaultKey();
    }

    public SortKey getSelection() {
        return selection;
    }

    /**
     * Passes the list to updateItems, which also rebuilds the search rows and rebinds everything.
     */
    public void setItems(List<SortKey> items) {
        updateItems(items);
    }
    public void setSelectListener(ColorSelectListener lister) {
        selectListener = lister;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position){
        switch (mode){
            case SEARCH:
                // The holder type is checked first because position 0 holds null in searchResults,
                // and only swatch holders read a colour from their entry.
                if ( holder instanceof SearchViewHolder ) {
                    SearchViewHolder h = (SearchViewHolder)holder;
                    int color = searchResults.get(position).getColor();
                    Drawable drawable = ThemeResources.getSharedInstance().getTaskColorLabelDrawable(context, 1, color);
                    h.binding.mBorderView.setBackground(drawable);
                    // Colour 8 shows the ivNone image instead of the check mark; that image
                    // switches on and off with the selection, and in the dark skin it is tinted
                    // white only while not selected.
                    if ( color == 8 ) {
                        h.binding.ivCheck.setVisibility(View.GONE);
                        h.binding.ivNone.setVisibility(View.VISIBLE);
                        h.binding.ivNone.setImageResource( (selection.getColor() == color) ? R.drawable.icon_color_none_on : R.drawable.icon_color_none_off );
                        if ( ThemeResources.getSharedInstance().isDarkSkin() && (selection.getColor() != color) )
                            h.binding.ivNone.setColorFilter( ContextColors.getColor(context, R.color.color_white) );
                        else
                            h.binding.ivNone.clearColorFilter();
                    }
                    else {
                        h.binding.ivNone.setVisibility(View.GONE);
                        h.binding.ivCheck.setVisibility( (selection.getColor() == color) ? View.VISIBLE : View.GONE );
                    }
                    return;
                }
                if ( holder instanceof SearchAllViewHolder ) {
                    SearchAllViewHolder h = (SearchAllViewHolder)holder;
                    // The cast assumes the list uses a StaggeredGridLayoutManager; full span lets
                    // the "All" row stretch across every column.
                    StaggeredGridLayoutManager.LayoutParams  layoutParams = (StaggeredGridLayoutManager.LayoutParams) h.itemView.getLayoutParams();
                    layoutParams.setFullSpan(true); // スパンサイズを全体に設定
                    h.binding.mCheckBox.setTextColor(ThemeResources.getSharedInstance().getInverseTextColor());
                    h.binding.mCheckBox.setTypeface(FontManager.getInstance().getTypeface());
                    h.binding.mCheckBox.setTextSize(FontManager.getInstance().getScaledTextSize(14,false));
                    // Checked only while the selected key's colour is -1.
                    h.binding.mCheckBox.setChecked(selection.getColor() == -1);
                    h.binding.mCheckBox.setButtonDrawable( ThemeResources.getSharedInstance().getCheckboxDrawable() );
                    return;
                }
                return;

            case POPUP:
                PopupViewHolder h = (PopupViewHolder) holder;
                int color = items.get(position).getColor();
                Drawable drawable = ThemeResources.getSharedInstance().getTaskColorLabelDrawable(context, 1,color);
                h.binding.mCheckImage.setBackground(drawable);
                // In the popup, colour 8 shows a border image tinted for the dark skin, and other
                // colours show the preview mark only when they match popupSelection.
                if ( color == 8 ) {
                    h.binding.mPreviewImage.setVisibility(View.GONE);
                    h.binding.mBorderImage.setVisibility(View.VISIBLE);
                    if ( ThemeResources.getSharedInstance().isDarkSkin() )
                        h.binding.mBorderImage.setColorFilter( ContextColors.getColor(context, R.color.color_white) );
                    else
                        h.binding.mBorderImage.clearColorFilter();
                }
                else {
                    h.binding.mBorderImage.setVisibility(View.GONE);
                    h.binding.mPreviewImage.setVisibility(popupSelection.getColor() == color ? View.VISIBLE : View.GONE);
                    // The indicator appears only for colour 16 when the user is not premium and
                    // the dark skin is active; every other combination hides it.
                    if (!AppConfig.getInstance().isPremium() && color == 16 &&
                            ThemeResources.getSharedInstance().isDarkSkin())
                        h.setIndicatorVisibility(View.VISIBLE);
                    else
                        h.setIndicatorVisibility(View.GONE);
                }
        }

    }


    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        switch (mode){
            case SEARCH:{
                // Type 0 inflates the "All" checkbox row and type 1 inflates a swatch; POPUP
                // ignores viewType because it has a single layout.
                if ( viewType == 0) {
                    // Allボタン
                    CheckBoxItemBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_color_search_all, viewGroup, false);
                    return new SearchAllViewHolder(binding);
                }
                else if ( viewType == 1) {
                    PreviewBaseBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_color_search, viewGroup, false);
                    return new SearchViewHolder(binding);

                }
                break;
            }
            case POPUP: {
                PreviewItemBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_color_keyboard_acc, viewGroup, false);
                return new PopupViewHolder(binding);
            }
        }

        // default
        return new ColorViewHolder(viewGroup);
    }

    static class ColorViewHolder extends RecyclerView.ViewHolder  {
        public ColorViewHolder(View view) {
            super(view);
        }
    }

    /** Popup用のセルデータ */
    class PopupViewHolder extends ColorViewHolder {
        final PreviewItemBinding binding;

        public PopupViewHolder(PreviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The indicator starts hidden; onBindViewHolder then shows or hides it for each
            // colour.
            binding.mBorderView.setVisibility(View.GONE);
            binding.mContainer.setOnClickListener(this::onPopupClicked);

        }


        public void setIndicatorVisibility(int visible){
            binding.mBorderView.setVisibility(visible);
        }
        /** ポップアップ選択時の処理 */
        private void onPopupClicked(View v){
            if ( clickListener != null ) {
                // Reads from items, not searchResults, because popup rows have no header offset.
                clickListener.onColorClick(items.get(getAdapterPosition()));
            }
        }
    }

    /** Search用のセルデータ */
    class SearchAllViewHolder extends ColorViewHolder {
        final CheckBoxItemBinding binding;

        public SearchAllViewHolder(CheckBoxItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.mCheckBox.setOnClickListener(this::onAllClicked);
        }

        /** 全選択の切り替え処理 */
        private void onAllClicked(View v){
            // Toggles between the two sentinel keys and sends the new value to the select
            // listener; rows are not rebound here.
            if (selection.equals(SortKey.maxKey()))
                selection = SortKey.defaultKey();
            else
                selection = SortKey.maxKey();

            if ( selectListener != null ) {
                selectListener.onColorSelect(selection);
            }
        }
    }

    /** Search用のセルデータ */
    class SearchViewHolder extends ColorViewHolder {
        final PreviewBaseBinding binding;

        public SearchViewHolder(PreviewBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.containerPreview.setOnClickListener(this::onSearchClicked);
        }

        /** 検索用の色選択時の処理 */
        private void onSearchClicked(View v){
            // Uses the click-time adapter position, which is never 0 for a swatch because the
            // header holds that slot.
            selection = searchResults.get(getAdapterPosition());

            if ( selectListener != null ) {
                selectListener.onColorSelect(searchResults.get(getAdapterPosition()));
            }
        }
    }
}
