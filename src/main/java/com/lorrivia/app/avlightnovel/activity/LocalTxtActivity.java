/*
 * Scans external storage for .txt files larger than 5 KB, marks the ones already recorded in the
 * bookshelf table, and lets the user tick files and insert them into that table. onCreate injects
 * the views and calls init, which starts a background scan if storage is mounted or otherwise
 * shows a dialog leading to the app's settings page. The scan thread fills the shared list,
 * compares each file path with the informaction_author column of shelf rows whose
 * informaction_album_id is null, then sends message 0 so the handler builds the list adapter on
 * the main thread. The select-all and insert buttons do nothing until that adapter exists, and
 * iscanscan, cleared in onDestroy, makes the recursive directory walk stop early.
 */
package com.lorrivia.app.avlightnovel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.BookModel;
import com.lorrivia.app.avlightnovel.model.LocalTxtModel;
import com.lorrivia.app.avlightnovel.utils.AppStatusManager;
import com.lorrivia.app.avlightnovel.utils.CommonDialog;
import com.lorrivia.app.avlightnovel.utils.FileSizeUtil;
import com.lorrivia.app.avlightnovel.utils.ImmersedStatusbarUtils;
import com.lorrivia.app.avlightnovel.utils.SQlite;
import com.lorrivia.app.avlightnovel.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import pl.droidsonroids.gif.GifImageView;

public class LocalTxtActivity extends ManitbookCityBaseActivity implements View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback{

    @ViewInject(R.id.gifview_activity_local_txt)
    GifImageView gifview_activity_local_txt;
    @ViewInject(R.id.lst_activity_localtxt)
    ListView lst_activity_localtxt;
    @ViewInject(R.id.txt_activity_local_txt_insert)
    TextView txt_activity_local_txt_insert;
    @ViewInject(R.id.txt_activity_local_txt_selected_all)
    TextView txt_activity_local_txt_selected_all;
    @ViewInject(R.id.lin_activity_local_txt_bottomview)
    LinearLayout lin_activity_local_txt_bottomview;

    /**
     * Shared between the scan thread, which replaces and fills it, and the main thread, which
     * binds and edits it; it stays null until the first scan starts, so click handlers check for
     * an adapter before touching it.
     */
    ArrayList<LocalTxtModel>list;
    @ViewInject(R.id.txt_app_title_back)
    TextView txt_app_title_back;
    @ViewInject(R.id.img_app_title_back)
    ImageView img_app_title_back;
    @ViewInject(R.id.img_app_title_search)
    ImageView img_app_title_search;

    @ViewInject(R.id.lin_app_title)
    LinearLayout lin_app_title;

    @ViewInject(R.id.view_app_title_topview)
    View view_app_title_topview;
    /**
     * Written on the main thread and read by the scan thread inside getFileName; volatile makes
     * the false set in onDestroy visible to that thread without locking.
     */
    private volatile boolean iscanscan=true;

    CommonDialog dialog;
    int screenWidth;

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there; the scan thread sends message 0 only after list is complete and every item's
     * haveappear flag is set.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // The adapter wraps the list reference itself, so later changes from
                    // select-all and insert show up after notifyDataSetChanged without building a
                    // new adapter.
                    lst_activity_localtxt.setAdapter(new CommonAdapter<LocalTxtModel>(LocalTxtActivity.this,
                            R.layout.listitem_local_txt, list) {
                        @Override
                        protected void fillItemData(CommonViewHolder viewHolder,final int position, final LocalTxtModel item) {
                            viewHolder.setTextForTextView(R.id.txt_listitem_local_txt_name,item.getName());
                            viewHolder.setTextForTextView(R.id.txt_listitem_local_txt_size,item.getSize());
                            viewHolder.setVisibility(R.id.txt_listitem_local_txt_have_appear,item.isHaveappear()?View.VISIBLE:View.GONE);
                            // Rows already on the shelf show the "already added" label and hide
                            // their checkbox, so only new files can be selected.
                            viewHolder.setVisibility(R.id.checkbox_listitem_local_txt_checkbox,!item.isHaveappear()?View.VISIBLE:View.GONE);
                            viewHolder.setOnClickListener(R.id.checkbox_listitem_local_txt_checkbox, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            CheckBox checkbox_listitem_local_txt_checkbox= (CheckBox) viewHolder.getContentView().findViewById(R.id.checkbox_listitem_local_txt_checkbox);
                            // The listener is replaced on every bind and captures this row's final
                            // position, so a recycled checkbox writes its state to the item it
                            // currently shows; the model, not the view, keeps the selection.
                            checkbox_listitem_local_txt_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    list.get(position).setIsselected(isChecked);

                                }
                            });
                            viewHolder.setCheckForCheckBox(R.id.checkbox_listitem_local_txt_checkbox,item.isselected());
                        }
                    });
                    // Swaps the scanning animation for the finished image once results are shown.
                    gifview_activity_local_txt.setImageResource(R.drawable.scan_complete);
                    lst_activity_localtxt.setBackgroundColor(getResources().getColor(R.color.background_deepfafafa));
                    lin_activity_local_txt_bottomview.setBackgroundColor(getResources().getColor(R.color.background_deepfafafa));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app status is set to 1 before super.onCreate runs.
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_txt);
        x.view().inject(this);
        ImmersedStatusbarUtils.initAfterSetContentView(this, lin_app_title);
        init();
        MyApplication.getInstance().addActivity(this);
    }

    public void init(){
        iscanscan=true;
        txt_app_title_back.setText(getResources().getString(R.string.insert_local_txt));
        img_app_title_back.setOnClickListener(this);
        screenWidth = ScreenUtils.getScreenWidth(this);
        // Height is width*46/75, multiplied first so integer division keeps precision: a 1080 px
        // screen gives 49680/75, which is 662 px.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(screenWidth,screenWidth*46/75);
        gifview_activity_local_txt.setLayoutParams(layoutParams);
        gifview_activity_local_txt.setImageResource(R.drawable.scan_begin);
//       判断有没有存储卡
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // Storage is mounted, so the scan starts at once; otherwise the user is sent toward
            // settings.
            setsearch_thread();
        }else{
            showDialogTipUserGoToAppSettting();
        }
        txt_activity_local_txt_insert.setOnClickListener(this);
        txt_activity_local_txt_selected_all.setOnClickListener(this);
    }


    private void setsearch_thread(){
        // Checked again because this method is also called from onActivityResult after returning
        // from settings.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            File path=Environment.getExternalStorageDirectory();
            gifview_activity_local_txt.setImageResource(R.drawable.scan_the_localtxt);
            // Only the top-level listing happens on the main thread; the recursive walk runs on
            // the worker thread.
            final File[] files=path.listFiles();
            Thread thread=new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        // Waits 200 ms before scanning; an interruption is swallowed and the scan
                        // continues.
                        Thread.sleep(200);
                    }catch (Exception e){

                    }
                    // A fresh list is made for each scan, so a rescan after settings does not keep
                    // entries from an earlier run.
                    list=new ArrayList<LocalTxtModel>();
                    getFileName(files);
                    // Only rows with a null informaction_album_id are read, and each one's
                    // informaction_author value is kept for matching against file paths.
                    Cursor cursor= SQlite.getsqlite(LocalTxtActivity.this).db.query("book_my_shelf", null, "informaction_album_id is Null ", null, null, null, null);

                    ArrayList<BookModel>list_sq=new ArrayList<BookModel>();
                    while (cursor.moveToNext()) {
                        BookModel shelfBook=new BookModel();
                        shelfBook.setAuthor(cursor.getString(cursor.getColumnIndex("informaction_author")));
                        list_sq.add(shelfBook);
                    }
                    cursor.close();
                    // For each found file, looks for a shelf entry equal to its path; a matched
                    // entry is removed so it can mark at most one file. With shelf values [A] and
                    // files A and B, A is marked as present and B is not.
                    for (int i = 0; i <list.size(); i++) {
                        String path=list.get(i).getPath();
                        boolean isappear=false;
                        for (int j = 0; j <list_sq.size() ; j++) {
                            if(path.equals(list_sq.get(j).getAuthor())){
                                isappear=true;
                                list_sq.remove(j);
                                break;
                            }
                        }
                        list.get(i).setHaveappear(isappear);
                    }
                    // Hands the finished list to the UI thread, since views can't be touched from
                    // this worker.
                    handler.sendEmptyMessage(0);
                }
            });
            thread.start();
        }
    }

    /**
     * Cancel finishes the activity; confirm opens the settings page and leaves the dialog showing
     * until onActivityResult dismisses it.
     */
    private void showDialogTipUserGoToAppSettting() {
        final View content= LayoutInflater.from(this).inflate(R.layout.dialog_textview, null);
        final TextView textView= (TextView) content.findViewById(R.id.dialog_textview_text);
        textView.setText(getResources().getString(R.string.start_quanxianss));
        dialog= new CommonDialog(this, getResources().getString(R.string.start_quanxian), content,
                getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
                dialog.dismiss();
            }
        }, getResources().getString(R.string.makesure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                goToAppSetting();

            }
        }, screenWidth * 2 / 3);
        dialog.show();
    }

    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Request code 123 is the one onActivityResult checks for.
        startActivityForResult(intent, 123);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            // Only on API 23 and above is the mount state rechecked; on older versions, returning
            // from settings changes nothing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If storage is still not mounted the dialog is shown again; otherwise the old
                // dialog is closed and the scan starts.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    setsearch_thread();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Makes getFileName stop at its next entry; the scan thread still runs its remaining steps
        // after the walk returns.
        iscanscan=false;
        super.onDestroy();
    }

    /**
     * Depth-first walk that appends to list every file ending in .txt and larger than 5 KB. A null
     * array, as from a directory that can't be listed, is skipped. The stored name drops the
     * extension, and the size is the KB value plus "KB", so 12.5 becomes "12.5KB".
     */
    private void getFileName(File[] files) {
            if (files != null) {
                for (File file : files) {
                    if(!iscanscan){
                        // Returns only from this level, but each enclosing level checks the flag
                        // on its next entry, so the whole walk unwinds quickly.
                        return;
                    }
                    if (file.isDirectory()) {
                        getFileName(file.listFiles());
                    } else {
                        String fileName=file.getName();
                        // The match is case-sensitive, so "BOOK.TXT" is not listed.
                        if(fileName.endsWith(".txt")){
                            double size=FileSizeUtil.getFileOrFilesSize(file.getPath(),
                                    FileSizeUtil.SIZETYPE_KB);
                            if(size>5){
                                LocalTxtModel map=new LocalTxtModel();
                                // The name ends in ".txt", so lastIndexOf always finds a dot;
                                // "notes.v2.txt" becomes "notes.v2".
                                map.setName(fileName.substring(0, fileName.lastIndexOf(".")));
                                map.setPath(file.getPath());
                                map.setSize(size+"KB");
                                list.add(map);
                            }
                        }
                    }
                }
            }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_activity_local_txt_selected_all:
                //扫描完成、列表显示之前没有可选的文件
                if (lst_activity_localtxt.getAdapter() == null) {
                    break;
                }
                String text=txt_activity_local_txt_selected_all.getText().toString();
                // The button's current text decides the action: when it reads "deselect all",
                // every selectable row is cleared and the label flips back, otherwise they are all
                // ticked. Rows already on the shelf are never changed.
                if(getResources().getString(R.string.dselected_all).equals(text)){
                    for (int i = 0; i <list.size(); i++) {
                        if(!list.get(i).isHaveappear()){
                            list.get(i).setIsselected(false);
                        }
                    }
                    ((CommonAdapter)lst_activity_localtxt.getAdapter()).notifyDataSetChanged();
                    txt_activity_local_txt_selected_all.setText(getResources().getString(R.string.selected_all));

                }else{
                    for (int i = 0; i <list.size(); i++) {
                        if(!list.get(i).isHaveappear()){
                            list.get(i).setIsselected(true);
                        }
                    }
                    ((CommonAdapter)lst_activity_localtxt.getAdapter()).notifyDataSetChanged();
                    txt_activity_local_txt_selected_all.setText(getResources().getString(R.string.dselected_all));
                }

                break;
            case R.id.txt_activity_local_txt_insert:
                if (lst_activity_localtxt.getAdapter() == null) {
                    break;
                }
                // Inserts each file that is selected and not yet on the shelf, passing its name
                // twice and its path with all other arguments null. Marking it present afterwards
                // hides its checkbox and keeps a second tap from inserting it again.
                for (int i = 0; i <list.size() ; i++) {
                    if(!list.get(i).isHaveappear()&&list.get(i).isselected()){
                        SQlite.getsqlite(this).insert(null
                                , list.get(i).getName(),
                                null, null, null,
                                list.get(i).getPath(), null, null,
                                null, null, null, null,
                                null,list.get(i).getName());
                        list.get(i).setHaveappear(true);
                    }
                }
                CommonAdapter<LocalTxtModel> adapters= (CommonAdapter<LocalTxtModel>) lst_activity_localtxt.getAdapter();
                adapters.notifyDataSetChanged();
                // The refresh broadcast goes out even when nothing was inserted.
                Intent intent = new Intent(
                        "com.yuefu.app.avlightnovelandroid.REFRESH_BOOKSHELF");
                sendBroadcast(intent);
                break;
            case R.id.img_app_title_back:
                finish();
                break;
        }
    }
}
