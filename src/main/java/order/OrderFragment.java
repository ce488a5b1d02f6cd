package order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.BaseSettingsViewModel;
import app.settings.SettingItemData;
import app.settings.SettingsAdapter;
import app.ui.base.BasePopupFragment;

import com.jalvitro.doiap.main.settings.SettingType;
import com.jalvitro.doiap.main.ui.AppEvent;
import com.jalvitro.springpink.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The sort settings' "Order" popup: ascending or descending. The choice is stored as pref
 * isAscending (1 ascending, 0 descending) and SET_FRESH_CONDITION makes the lists sort again,
 * as in sorting.SortFragment.
 */
public class OrderFragment extends BasePopupFragment {

    private List<SettingItemData> items;

    private void onOrderSelected(int isAscending) {
        preferences.putInt("isAscending", isAscending);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new AppEvent(AppEvent.EventType.SET_FRESH_CONDITION));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.text_order));

        BaseSettingsViewModel viewModel = ViewModelProviders.of(this).get(BaseSettingsViewModel.class);
        items = viewModel.getItems();
        items.clear();
        items.add(SettingItemData.builder().type(SettingType.COMMON_RADIO)
                .title(getString(R.string.text_order_asc))
                .listener(v -> onOrderSelected(1)).build());
        items.add(SettingItemData.builder().type(SettingType.COMMON_RADIO)
                .title(getString(R.string.text_order_desc))
                .listener(v -> onOrderSelected(0)).build());

        adapter = new SettingsAdapter() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Row 0 is ascending, row 1 descending; the stored pref checks one of them.
                RadioHolder radioHolder = (RadioHolder) holder;
                radioHolder.bind(items.get(position));
                radioHolder.setChecked((preferences.getInt("isAscending") == 1) == (position == 0));
                radioHolder.setStartMargin(10f);
            }
        };
        adapter.lifecycleOwner = getViewLifecycleOwner();
        adapter.dataSource = viewModel;
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }
}
