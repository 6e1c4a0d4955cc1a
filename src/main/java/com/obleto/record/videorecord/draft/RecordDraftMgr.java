package com.obleto.record.videorecord.draft;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Keeps the unfinished recording between visits, as JSON in the app's preferences.
 */
public class RecordDraftMgr {

    private static final String KEY_DRAFT = "record_draft";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public RecordDraftMgr(Context context) {
        preferences = context.getSharedPreferences("record_draft", Context.MODE_PRIVATE);
    }

    /** Null when nothing was saved. */
    public RecordDraftInfo loadDraft() {
        String json = preferences.getString(KEY_DRAFT, null);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, RecordDraftInfo.class);
    }

    public void saveAspectRatio(int aspectRatio) {
        RecordDraftInfo draft = current();
        draft.setAspectRatio(aspectRatio);
        save(draft);
    }

    public void addPart(String path) {
        RecordDraftInfo draft = current();
        draft.getParts().add(new RecordDraftInfo.RecordPart(path));
        save(draft);
    }

    public void deleteLastPart() {
        RecordDraftInfo draft = loadDraft();
        if (draft == null || draft.getParts().isEmpty()) {
            return;
        }
        draft.getParts().remove(draft.getParts().size() - 1);
        save(draft);
    }

    public void clearDraft() {
        preferences.edit().remove(KEY_DRAFT).apply();
    }

    private RecordDraftInfo current() {
        RecordDraftInfo draft = loadDraft();
        return draft == null ? new RecordDraftInfo() : draft;
    }

    private void save(RecordDraftInfo draft) {
        preferences.edit().putString(KEY_DRAFT, gson.toJson(draft)).apply();
    }
}
