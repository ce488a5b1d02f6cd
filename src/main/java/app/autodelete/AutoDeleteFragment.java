/*
 * Shows the auto-delete choices in a popup list and saves the user's pick. The view model builds
 * the rows and reports taps back here through OptionListener. The fragment then writes the chosen
 * index to preferences and refreshes the list so the check mark moves.
 */
package app.autodelete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvitro.springpink.R;

import app.ui.base.BasePopupFragment;

public class AutoDeleteFragment extends BasePopupFragment implements OptionListener {
    private AutoDeleteViewModel viewModel;


    @Override
    public void onOptionSelected(int position) {
        prefs.putInt("isCompleteAutoDel", position);
        // A full refresh is needed because two rows change at once: the one that was checked and
        // the newly chosen one.
        adapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding.setTitle(getString(R.string.title_done_task_auto_delete));

        viewModel = ViewModelProviders.of(this).get(AutoDeleteViewModel.class);
        viewModel.setListener(this);
        adapter = new AutoDeleteAdapter(getViewLifecycleOwner(), viewModel);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        return binding.getRoot();
    }

}
