// Stand-in for the Tencent chat kit's TUIConversationFragment: the conversation list, with the
// search this app added.
package com.tencent.qcloud.tuikit.tuiconversation.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiconversation.presenter.ConversationPresenter;

public class TUIConversationFragment extends Fragment {
    public ConversationPresenter presenter = new ConversationPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A bare list here, without the kit's title bar and long-press menus.
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(presenter.getAdapter());
        presenter.start();
        return list;
    }

    @Override
    public void onDestroyView() {
        presenter.destroy();
        super.onDestroyView();
    }

    public void search(String text) {
        presenter.search(text);
    }
}
