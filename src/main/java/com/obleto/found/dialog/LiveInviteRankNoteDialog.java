package com.obleto.found.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obleto.found.R;
import com.prirarix.yunjicore.dialog.BaseDialog;

/**
 * The note of the live room's invite ranking (how the ranking and its awards work), with a button
 * that closes it.
 */
public class LiveInviteRankNoteDialog extends BaseDialog {

    private final TextView contentView;

    public LiveInviteRankNoteDialog(@NonNull Context context) {
        super(context, R.style.yj_dialog);
        setContentView(R.layout.yj_found_live_invite_rank_note_dialog);
        contentView = findViewById(R.id.tv_rank_note_content);
        findViewById(R.id.tv_rank_note_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setNoteContent(String noteContent) {
        contentView.setText(noteContent);
    }
}
