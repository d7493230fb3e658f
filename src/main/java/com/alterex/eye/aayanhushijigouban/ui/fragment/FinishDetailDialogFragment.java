/*
 * Shows a summary dialog that cannot be cancelled, displays three strings taken from its
 * arguments, and closes the host activity when its cancel button is pressed.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alterex.eye.aayanhushijigouban.R;

public class FinishDetailDialogFragment extends DialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog mDetailDialog = new Dialog(getActivity(), R.style.dialog);
        mDetailDialog.setContentView(R.layout.dialog_publish_detail);
        // Turns off dismissal by back press and outside touch, so the cancel button is the only
        // way to close the dialog.
        setCancelable(false);
        TextView btnCancel = mDetailDialog.findViewById(R.id.anchor_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailDialog.dismiss();
                // Dismisses first and then finishes the host activity, so closing the dialog also
                // leaves the screen.
                getActivity().finish();
            }
        });

        TextView tv_time = mDetailDialog.findViewById(R.id.tv_time);
        TextView tv_admires = mDetailDialog.findViewById(R.id.tv_admires);
        TextView tv_members = mDetailDialog.findViewById(R.id.tv_members);
        // Arguments must be set and must hold String values under "time", "heartCount" and
        // "totalMemberCount". getArguments is used here without a null check.
        tv_time.setText(getArguments().getString("time"));
        tv_admires.setText(getArguments().getString("heartCount"));
        tv_members.setText(getArguments().getString("totalMemberCount"));
        return mDetailDialog;
    }
}
