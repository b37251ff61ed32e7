/*
 * Shows a list of question strings in a vertical RecyclerView and reports taps, by position, to a
 * listener set through setListener. The submit button posts an ImDoEvent built with 9 and null on
 * the default EventBus. setQuestions fills the list in place, so it can be called before or after
 * onCreateView. The adapter is only refreshed once it exists and the fragment is added.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.event.ImDoEvent;
import com.tencent.qcloud.tuikit.tuichat.ui.view.input.BaseInputFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuestionFragment extends BaseInputFragment {
    private View mBaseView;
    private RecyclerView mRv;
    /**
     * This one list instance is handed to the adapter in onCreateView, so it must be refilled in
     * place and never reassigned, or the adapter would keep showing the old list.
     */
    private List<String> mQuestions=new ArrayList<>();
    private QuestionInputAdapter adapter;
    private OnQuestionClickListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_question_fragment, container, false);
        mRv = mBaseView.findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new QuestionInputAdapter(getContext(),mQuestions);
        adapter.setOnItemClickListener(new QuestionInputAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are dropped while no listener is set. The position is the row index in
                // mQuestions.
                if (listener!=null)listener.OnQuestionClickListener(position);
            }
        });
        mRv.setAdapter(adapter);
        mBaseView.findViewById(R.id.btnSubmit).setOnClickListener(view -> {
            EventBus.getDefault().post(new ImDoEvent(9,null));
        });
        return mBaseView;
    }

    public void setQuestions(List<String> questions) {
        // A null or empty argument leaves the list empty.
        mQuestions.clear();
        if (questions != null && questions.size() > 0) {
            mQuestions.addAll(questions);
        }
        // Before onCreateView the adapter is still null, and the new items appear once the adapter
        // is built over the same list.
        if (isAdded()&&adapter!=null)
            adapter.notifyDataSetChanged();
    }

    public void setListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    public interface OnQuestionClickListener{
        void OnQuestionClickListener(int position);
    }
}
