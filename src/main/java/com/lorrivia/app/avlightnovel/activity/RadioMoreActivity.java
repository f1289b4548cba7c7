package com.lorrivia.app.avlightnovel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;

import java.util.ArrayList;

/**
 * 全部城市（type 1）或全部分类（type 2），点击打开该分组的电台
 */
public class RadioMoreActivity extends ManitbookCityBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_type_face);
        // Only type "1" shows cities. Any other value, including none, shows categories.
        boolean cities = "1".equals(getIntent().getStringExtra("type"));
        ((TextView) findViewById(R.id.txt_app_title_back)).setText(cities ? "地方台" : "分类");
        findViewById(R.id.img_app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The group names come from the caller, and each one is passed on unchanged.
        final ArrayList<String> groups = getIntent().getStringArrayListExtra(cities ? "cityLevelList" : "cateOtherList");
        ListView listView = (ListView) findViewById(R.id.list_one_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, groups));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // RadioListActivity uses this name as its title and as its query.
                startActivity(new Intent(RadioMoreActivity.this, RadioListActivity.class).putExtra("groups", groups.get(position)));
            }
        });
    }
}
