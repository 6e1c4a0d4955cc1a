/*
 * Lists area codes from a string array and hands the tapped one back to the activity that started
 * it. onCreate splits each entry into the parallel areas and codes lists, whose indices match the
 * list rows. select reads both lists at the tapped position, sets RESULT_OK and finishes. Back
 * finishes without setting a result.
 */
package com.obleto.prirarix.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机号的国家或地区区号。结果以 "code"（不带+）和 "area" 返回给发起页。
 */
public class ACT_CitySelect extends AppCompatActivity {

    public final List<String> areas = new ArrayList<>();
    public final List<String> codes = new ArrayList<>();

    public static void launch(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ACT_CitySelect.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yj_login_act_city_select);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // Each entry is "area,code".
        List<String> labels = new ArrayList<>();
        // Each entry needs a comma, or parts[1] throws; for example, "China,86" shows "China  +86"
        // and returns code 86.
        for (String entry : getResources().getStringArray(R.array.yj_login_area_codes)) {
            String[] parts = entry.split(",");
            areas.add(parts[0]);
            codes.add(parts[1]);
            labels.add(parts[0] + "  +" + parts[1]);
        }
        ListView listView = findViewById(R.id.lv_area);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> select(position));
    }

    /**
     * Rows, areas and codes are filled in the same loop, so position picks the code of the row
     * that was tapped.
     */
    public final void select(int position) {
        Intent data = new Intent();
        data.putExtra("code", codes.get(position));
        data.putExtra("area", areas.get(position));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
