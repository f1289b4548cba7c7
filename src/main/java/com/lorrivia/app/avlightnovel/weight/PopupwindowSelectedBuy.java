package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;
import com.lorrivia.app.avlightnovel.utils.Toasts;

import billing.Billing;

/**
 * 购买收费章节
 */
public class PopupwindowSelectedBuy extends PopupWindow {

    /**
     * chapter must not be null. Its title, price and id are read while building the popup and
     * again on click.
     */
    public PopupwindowSelectedBuy(final Context context, final BookReadMoreSettingModel chapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_selected_buy, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom_frombottom);
        ((TextView) view.findViewById(R.id.txt_selected_buy_price)).setText(chapter.getTitle() + "  " + chapter.getPrice() + "阅币");
        view.findViewById(R.id.txt_selected_buy_makesure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a false result shows the failure toast.
                if (!Billing.pay(chapter.getId(), chapter.getPrice())) {
                    Toasts.toast(context, "购买失败，请稍后再试");
                }
                // Dismissed whether the payment succeeded or failed.
                dismiss();
            }
        });
    }
}
