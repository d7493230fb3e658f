/*
 * Lists question and answer pairs, showing each item's title and answer text in two TextViews with
 * no click handling. Content is supplied through setList, which swaps the list and redraws all
 * rows.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.PackageQuestionModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<QuestionListAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;

    private Context mContext;
    /**
     * Starts empty, so nothing is shown until setList is given data.
     */
    private List<PackageQuestionModel.DataBean> mDataList = new ArrayList<>();

    public QuestionListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, so its later edits need another notify.
     */
    public void setList(List<PackageQuestionModel.DataBean> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated into the parent without attaching, so the layout's own params are applied.
        View view = mLayoutInflater.inflate(R.layout.item_list_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both fields are set on every bind, so a recycled row never keeps the previous item's
        // text.
        holder.tvQuestion.setText(mDataList.get(position).getTitle());
        holder.tvAnswer.setText(mDataList.get(position).getAnswer());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvQuestion, tvAnswer;

        /**
         * Finds both TextViews once so that binds only set text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tv_question);
            tvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);

        }

    }
}
