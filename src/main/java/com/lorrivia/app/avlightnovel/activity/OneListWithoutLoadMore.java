package com.lorrivia.app.avlightnovel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceAutoBuy;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;

/**
 * flags="1"：阅读的更多设置（购买并下载、自动购买）
 */
public class OneListWithoutLoadMore extends ManitbookCityBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_list_without_load_more);
        ((TextView) findViewById(R.id.txt_app_title_back)).setText("更多设置");
        findViewById(R.id.img_app_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any flags value other than "1" leaves only the title bar working.
        if (!"1".equals(getIntent().getStringExtra("flags"))) {
            return;
        }
        final SharedPerferenceReadBookSetting setting = SharedPerferenceReadBookSetting.getInstance(this);
        final SharedPerferenceAutoBuy autoBuy = SharedPerferenceAutoBuy.getInstance(this);
        CheckBox buyAndDown = (CheckBox) findViewById(R.id.checkbox_buy_and_down);
        // Sets the saved state before the listener is attached, so the initial setChecked does not
        // write back.
        buyAndDown.setChecked(setting.getBuy_And_Down());
        buyAndDown.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setBuy_And_Down(isChecked);
            }
        });
        CheckBox autoBuyBox = (CheckBox) findViewById(R.id.checkbox_auto_buy);
        // Auto-buy is stored as "1" or "0". Anything other than "1", including no value, shows
        // unchecked.
        autoBuyBox.setChecked("1".equals(autoBuy.getAutoBuy()));
        autoBuyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                autoBuy.setAutoBuy(isChecked ? "1" : "0");
            }
        });
    }
}
