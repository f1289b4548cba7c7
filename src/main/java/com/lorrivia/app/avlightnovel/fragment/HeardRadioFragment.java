/*
 * Shows the radio home screen: a list of recommended stations under a header that holds a banner
 * carousel, a row of top category buttons and a grid of sub categories. After view injection, init
 * builds the header, starts a background location lookup, fills both grids and then sends two
 * network requests. The location result is saved, broadcast, and picked up by an inner receiver
 * that renames the first category cell. That receiver is unregistered in onDestroyView. Tapping a
 * station, or a banner whose link starts with "id=", turns ListenRadioModel data into AudioInfo,
 * stores the playlist on the application object and in preferences, and opens RadioInfoActivity.
 * setArguments has to run before the view is created, because the sub grid reads cateOtherList and
 * the banner request sends mainId.
 */
package com.lorrivia.app.avlightnovel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.MyApplication;
import com.lorrivia.app.avlightnovel.activity.RadioInfoActivity;
import com.lorrivia.app.avlightnovel.activity.RadioListActivity;
import com.lorrivia.app.avlightnovel.activity.RadioMoreActivity;
import com.lorrivia.app.avlightnovel.adapter.CommonAdapter;
import com.lorrivia.app.avlightnovel.adapter.CommonViewHolder;
import com.lorrivia.app.avlightnovel.model.BookStoreTopSort;
import com.lorrivia.app.avlightnovel.model.ListenRadioModel;
import com.lorrivia.app.avlightnovel.music.AudioInfo;
import com.lorrivia.app.avlightnovel.utils.DialogHandlerServer;
import com.lorrivia.app.avlightnovel.utils.LocationUtils;
import com.lorrivia.app.avlightnovel.utils.ScreenUtils;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.lorrivia.app.avlightnovel.weight.ADInfo;
import com.lorrivia.app.avlightnovel.weight.ImageCycleView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Category lists and the banner id come in through setArguments. Both grids and the station list
 * live in one ListView header plus its adapter.
 */
public class HeardRadioFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Banner entries handed to imageCycleView. A new list replaces this one on each successful
     * banner response.
     */
    ArrayList<ADInfo> list_img = new ArrayList<>();
    /**
     * Backs the station adapter and is replaced by a new list on each response. Item clicks index
     * it with position - 1 because the header takes position 0.
     */
    ArrayList<ListenRadioModel> listData = new ArrayList<>();
    /**
     * Sent as the "id" parameter of the banner request.
     */
    String mainId;
    @ViewInject(R.id.new_radio_list)
    ListView new_radio_list;
    @ViewInject(R.id.playvideo)
    StandardGSYVideoPlayer playVideo;
    ImageCycleView imageCycleView;
    BitmapUtils bitmapUtils;
    int screenWidth;
    /**
     * Both lists come from the arguments bundle and are passed unchanged to RadioMoreActivity.
     * cateOtherList also feeds the first seven sub grid cells.
     */
    ArrayList<String> cityLevelList = new ArrayList<>();
    ArrayList<String> cateOtherList = new ArrayList<>();
    GridView grid_fragment_radio, sub_grid_fragment_radio;
    /**
     * Registered in loadLocation and unregistered in onDestroyView, so each created view has
     * exactly one registration.
     */
    RefreshInformaction refreshInformaction;
    /**
     * Starts at the default city. loadGridAdapter and the receiver overwrite it, and a tap on the
     * first top cell sends it as the "groups" extra.
     */
    String cityName = "北京";
    MyApplication mHPApplication;
    CommonAdapter<BookStoreTopSort> sortcommonAdapter;
    /**
     * Data for the top grid. Index 0 is the city cell, whose name the receiver rewrites in place.
     */
    List<BookStoreTopSort> sortListData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_other_radio, container, false);
        // Injection has to come before init, because init uses new_radio_list and playVideo right
        // away.
        x.view().inject(this, view);
        init();
        return view;
    }

    /**
     * 初始化数据
     */
    private void init() {
        listData = new ArrayList<>();
        mHPApplication = (MyApplication) getActivity().getApplication();
        try {
            // If building the cache with basecontext throws, it falls back to the application
            // instance with the same cache directory.
            bitmapUtils = new BitmapUtils(basecontext, "/sdcard/allangnovel/cache_img/");
        } catch (Exception e) {
            bitmapUtils = new BitmapUtils(MyApplication.getInstance(), "/sdcard/allangnovel/cache_img/");
        }
        bitmapUtils.configDefaultLoadingImage(R.drawable.no_loading_cover);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.no_loading_cover);
        // Hands the injected player to the application so other screens can share it.
        mHPApplication.setPlayVideo(playVideo);
        // loadHeader runs first because it looks up the grid views and carousel that the later
        // steps fill. The header is also added before any adapter is set on the list, since the
        // station adapter is attached only when the request returns.
        loadHeader();
        loadLocation();
        loadGridAdapter();
        loadSubGridAdapter();
        getReponse();
        getBannerlist();
    }

    /**
     * headerview
     */
    private void loadHeader() {
        View header_view = LayoutInflater.from(getActivity()).inflate(R.layout.headview_radio, null, true);
        grid_fragment_radio = (GridView) header_view.findViewById(R.id.grid_fragment_radio);
        sub_grid_fragment_radio = (GridView) header_view.findViewById(R.id.sub_grid_fragment_radio);
        imageCycleView = (ImageCycleView) header_view.findViewById(R.id.imagcy_fragment_listen);
        // The header is added as not selectable and takes adapter position 0, so station clicks
        // subtract one.
        new_radio_list.addHeaderView(header_view, null, false);
        screenWidth = ScreenUtils.getScreenWidth(basecontext);
        // Sets the carousel height to two fifths of the screen width, with integer division done
        // first. For example, a width of 1081 gives 1081 / 5 = 216, times 2 = 432.
        LinearLayout.LayoutParams params_img = new LinearLayout.LayoutParams(screenWidth, (screenWidth / 5) * 2);
        imageCycleView.setLayoutParams(params_img);
    }

    /**
     * 获取所在城市
     */
    private void loadLocation() {
//注册广播
        IntentFilter intentFilter = new IntentFilter();
        // The action must match the one sent by the background thread below and checked in
        // RefreshInformaction.onReceive.
        intentFilter.addAction("com.yuefu.app.avlightnovelandroid.LOCATIONUPDATE");//对应服务中发送的广播中的Action
        refreshInformaction = new RefreshInformaction();
        getActivity().registerReceiver(refreshInformaction, intentFilter);
        // The lookup runs off the main thread. Its local cityName shadows the field, so the field
        // changes only when the broadcast reaches the receiver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cityName = LocationUtils.getCNBylocation(basecontext);
                if (cityName==null||cityName.isEmpty())
                {
                    cityName="北京";
                }
                SharedPerferenceMember.getInstance(basecontext).setAdrLocation(cityName);
                // The receiver registered above gets this broadcast and updates the grid label on
                // the main thread.
                basecontext.sendBroadcast(new Intent("com.yuefu.app.avlightnovelandroid.LOCATIONUPDATE").putExtra("cityName", cityName));
            }
        }).start();

    }

    /**
     * 顶部分类按钮
     */
    private void loadGridAdapter() {
        // The drawable array and the text array are read in parallel by index, so entry i of each
        // describes cell i.
        TypedArray array = basecontext.getResources().obtainTypedArray(R.array.radio_top_sort_img);
        String[] array_text = basecontext.getResources().getStringArray(R.array.radio_top_sort_text);
        for (int i = 0; i < array_text.length; i++) {
            BookStoreTopSort model = new BookStoreTopSort();
            int id = 0;
            if (i == 0) {
                // The first cell shows the stored location rather than the text resource. On first
                // launch this may still be the old value or the default until the broadcast
                // arrives.
                cityName = SharedPerferenceMember.getInstance(getActivity()).getAdrLocation();
                cityName = (cityName == null || cityName.isEmpty()) ? "北京" : cityName;
                model.setName(cityName);
            } else {
                model.setName(array_text[i]);
            }
            // Returns 0 when the typed array has no resource at index i.
            id = array.getResourceId(i, 0);
            model.setId(id);
            sortListData.add(model);
        }
        sortcommonAdapter = new CommonAdapter<BookStoreTopSort>(basecontext, R.layout.grideitem_radio_topsort, sortListData) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, BookStoreTopSort item) {
                viewHolder.setImageForView(R.id.img_grideitem_book_store_topsort, item.getId());
                viewHolder.setTextForTextView(R.id.txt_grideitem_book_store_topsort, item.getName());
            }
        };
        grid_fragment_radio.setAdapter(sortcommonAdapter);
        grid_fragment_radio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the city's station list, 1 the "中央" group, 2 the more screen
                // with type "1", and 3 the "网络台" group. Any other position does nothing.
                if (position == 0) {
                    Intent intent = new Intent(basecontext, RadioListActivity.class);
                    intent.putExtra("groups", cityName);
                    basecontext.startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(basecontext, RadioListActivity.class);
                    intent.putExtra("groups", "中央");
                    basecontext.startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(basecontext, RadioMoreActivity.class);
                    intent.putStringArrayListExtra("cityLevelList", cityLevelList);
                    intent.putStringArrayListExtra("cateOtherList", cateOtherList);
                    intent.putExtra("type", "1");
                    basecontext.startActivity(intent);
                } else if (position == 3) {
                    Intent intent = new Intent(basecontext, RadioListActivity.class);
                    intent.putExtra("groups", "网络台");
                    basecontext.startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置电台列表
     */
    private void loadRadioAdapter() {
        // A new adapter is created on each response and bound to the listData reference current at
        // that moment.
        CommonAdapter<ListenRadioModel> commonAdapter = new CommonAdapter<ListenRadioModel>(basecontext, R.layout.listitem_more_radio, listData) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, ListenRadioModel item) {
                viewHolder.setImageForView(R.id.img_listitem_radio, item.getImage(),bitmapUtils);
                viewHolder.setTextForTextView(R.id.txt_radio_name, item.getTitle());
                // Shows the play count, with 0 when browse is null.
                viewHolder.setTextForTextView(R.id.txt_radio_name2, "播放" + (item.getBrowse() == null ? "0" : item.getBrowse()) + "次");
            }
        };
        new_radio_list.setAdapter(commonAdapter);
        new_radio_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts every station, not just the tapped one, so the player gets the whole
                // list and can move between stations.
                ArrayList<AudioInfo> allChapterList = new ArrayList<>();
                for (int i = 0; listData.size() > i; i++) {//完整章节列表
                    allChapterList.add(getAudioInfo(listData.get(i)));
                }
                SharedPerferenceMember.getInstance(getActivity()).setIsRadio(true);
                // Header offset: tapping the first station gives position 1, which reads listData
                // index 0. The same index picks the matching AudioInfo further down.
                SharedPerferenceMember.getInstance(getActivity()).setRadioId(listData.get(position - 1).getId());
                mHPApplication.isRadio = true;
                mHPApplication.setPlayIndexHashID(listData.get(position - 1).getId());
                // The same list is stored as both the current audio infos and the radio list.
                mHPApplication.setCurAudioInfos(allChapterList);
                mHPApplication.setCurrentRadioModel(allChapterList.get(position - 1));
                mHPApplication.setRadiolist(allChapterList);
                Intent intent = new Intent(getActivity(), RadioInfoActivity.class);
                intent.putExtra("radio", allChapterList.get(position - 1));
                intent.putExtra("radioList", allChapterList);
                startActivity(intent);
            }
        });
    }

    /**
     * Shared by station clicks and getRadioDetail. Integer.parseInt throws NumberFormatException
     * if the station id is not a decimal integer. The title fills the singer, song, album, author
     * and title fields, and the image fills three image fields.
     */
    public static AudioInfo getAudioInfo(ListenRadioModel listenRadioModel) {
        AudioInfo audioInfo = new AudioInfo();
        audioInfo.setId(Integer.parseInt(listenRadioModel.getId()));
        audioInfo.setDuration(999999999L);
        audioInfo.setSingerName(listenRadioModel.getTitle());
        audioInfo.setSongName(listenRadioModel.getTitle());
        audioInfo.setStatus(2);
        audioInfo.setType(2);
        audioInfo.setHash(listenRadioModel.getId() + "");
        audioInfo.setDownloadUrl(listenRadioModel.getLive());
        audioInfo.setAlbumId("1");
        audioInfo.setRecordImg(listenRadioModel.getImage());
        audioInfo.setReview_num("0");
        audioInfo.setInfo_img(listenRadioModel.getImage());
        audioInfo.setInfo_author_headimg(listenRadioModel.getImage());
        audioInfo.setInfo_album_info(listenRadioModel.getSubtitle());
        audioInfo.setInfo_author(listenRadioModel.getTitle());
        audioInfo.setUpdateTime("0");
        audioInfo.setAlbumName(listenRadioModel.getTitle());
        audioInfo.setTitle(listenRadioModel.getTitle());
        return audioInfo;
    }

    /**
     * 请求电台列表
     */
    private void getReponse() {
        // This request sends no parameters.
        String[] params_key = {};
        String[] params_value = {};
        String url = "http://www.api.novelhost.example/listen/get_rec";
        // Errors and cancellation are ignored, so on failure the station list keeps whatever it
        // showed before.
        x.http().post(XUtil.getparams(url, params_key, params_value),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String msg = json.getString("errmsg");
                            String code = json.getString("errcode");
                            // Success means errmsg is "ok" and errcode is not "-1". Code "1004"
                            // shows an empty list. Any other response leaves the list as it is. A
                            // missing errmsg or errcode key throws and is caught below.
                            if (msg.equals("ok") && !code.equals("-1")) {
                                listData = new ArrayList<>();
                                GetArraylistFromJson(json, listData, "list");
                                loadRadioAdapter();
                            }else if (code.equals("1004")){
                                listData = new ArrayList<>();
                                loadRadioAdapter();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 封装数据
     */
    public ArrayList<ListenRadioModel> GetArraylistFromJson(JSONObject json, ArrayList<ListenRadioModel> list, String str) {
        Gson gson = new Gson();
        JSONArray json_array = null;
        try {
            if (str == null || str.equals("")) {
                json_array = json.getJSONArray("list");
            } else {
                json_array = json.getJSONArray(str);
            }
            for (int i = 0; i < json_array.length(); i++) {
                ListenRadioModel info = new ListenRadioModel();
                JSONObject onedata = json_array.getJSONObject(i);
                // Gson replaces the blank instance created just above. Each array element is
                // parsed on its own from its JSON text.
                info = gson.fromJson(onedata.toString(), ListenRadioModel.class);
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 顶部分类按钮2
     */
    private void loadSubGridAdapter() {
        // Always builds eight cells: cateOtherList entries 0 to 6, then "全部>". cateOtherList
        // therefore needs at least seven entries, or get throws IndexOutOfBoundsException.
        final List<String> cate_other_list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            if (i < 7)
                cate_other_list.add(cateOtherList.get(i));
            else
                cate_other_list.add("全部>");
        }
        CommonAdapter<String> commonAdapter = new CommonAdapter<String>(basecontext, R.layout.grideitem_radio_sub, cate_other_list) {
            @Override
            protected void fillItemData(CommonViewHolder viewHolder, int position, String item) {
                viewHolder.setTextForTextView(R.id.txt_grideitem_radio_topsort, item);
            }
        };
        sub_grid_fragment_radio.setAdapter(commonAdapter);
        sub_grid_fragment_radio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 7, the "全部>" cell, opens the more screen with type "2". Any other cell
                // opens the station list filtered by that cell's category name.
                if (position == 7) {
                    Intent intent = new Intent(basecontext, RadioMoreActivity.class);
                    intent.putStringArrayListExtra("cityLevelList", cityLevelList);
                    intent.putStringArrayListExtra("cateOtherList", cateOtherList);
                    intent.putExtra("type", "2");
                    basecontext.startActivity(intent);
                } else {
                    Intent intent = new Intent(basecontext, RadioListActivity.class);
                    intent.putExtra("groups", cate_other_list.get(position));
                    basecontext.startActivity(intent);
                }
            }
        });
    }

    /**
     * banner列表图片
     */
    private void getBannerlist() {
        // Requests the banners for the screen identified by mainId.
        String[] params_key = {"id"};
        String[] params_value = {mainId};
        String url = "http://www.api.novelhost.example/listen/radio_appposter";
        x.http().post(XUtil.getparams(url, params_key, params_value),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String msg = json.getString("errmsg");
                            String code = json.getString("errcode");
                            Gson gson = new Gson();
                            // Uses the same success rule as the station request. Only then is the
                            // banner list rebuilt and pushed to the carousel.
                            if (msg.equals("ok") && !code.equals("-1")) {
                                JSONArray img_list = json.getJSONArray("img_list");
                                list_img = new ArrayList<ADInfo>();
                                for (int i = 0; i < img_list.length(); i++) {
                                    ADInfo info = new ADInfo();
                                    JSONObject onedata = img_list.getJSONObject(i);
                                    info = gson.fromJson(onedata.toString(), ADInfo.class);
                                    list_img.add(info);
                                }
                                imageCycleView.setImageResources(list_img, mAdCycleViewListener, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles banner taps and banner image loading for the carousel.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            try {
                // An empty or null link does nothing. A link like "id=42" loads station "42" via
                // getRadioDetail. Any other link is opened as a URI with ACTION_VIEW. Exceptions,
                // such as having no app for the URI, are swallowed.
                if (info.getHrefs() == null || info.getHrefs().equals("")) {
                } else if (info.getHrefs().startsWith("id=")) {
                    String album_id = info.getHrefs().substring("id=".length());
                    getRadioDetail(album_id);
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(info.getHrefs());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView, int position) {
            // Each banner image gets a new BitmapUtils with a banner-specific placeholder. It is
            // kept apart from the station cover cache settings.
            BitmapUtils bitmap;
            try {
                bitmap = new BitmapUtils(basecontext, "/sdcard/allangnovel/cache_img/");
            } catch (Exception e) {
                bitmap = new BitmapUtils(MyApplication.getInstance(), "/sdcard/allangnovel/cache_img/");
            }
            bitmap.configDefaultLoadingImage(R.drawable.page_not_loaded_banner);
            bitmap.configDefaultLoadFailedImage(R.drawable.page_not_loaded_banner);
            bitmap.display(imageView, imageURL);
        }

        @Override//不使用该方法
        public void displayImage(String url, SelectableRoundedImageView imageView, int position) {

        }
    };

    @Override
    public void onDestroyView() {
        // Pairs with the registration in loadLocation. Each onCreateView registers a new receiver,
        // so this keeps registrations balanced.
        getActivity().unregisterReceiver(refreshInformaction);
        super.onDestroyView();
    }

    @Override
    public void setArguments(Bundle bundle) {
        // Reads the three values into fields instead of keeping the bundle. The bundle must hold
        // them before onCreateView runs, because init reads them.
        cityLevelList = bundle.getStringArrayList("cityLevelList");
        cateOtherList = bundle.getStringArrayList("cateOtherList");
        mainId = bundle.getString("id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 获取电台信息
     */
    private void getRadioDetail(String id) {
        // The dialog closes in onError and onSuccess.
        DialogHandlerServer.showProgressDialog(getActivity(), "正在加载...");
        String[] params_key = {"id"};
        String[] params_value = {id};
        String url = "http://www.api.novelhost.example/listen/get_one_radio";
        x.http().post(XUtil.getparams(url, params_key, params_value),
                new Callback.CommonCallback<String>() {

                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        DialogHandlerServer.closeProgressDialog();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        DialogHandlerServer.closeProgressDialog();
                        // The dialog is closed before this check. If the fragment is no longer
                        // attached, the result is dropped, since getActivity and startActivity
                        // need an attached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            String msg = json.getString("errmsg");
                            String code = json.getString("errcode");
                            Gson gson = new Gson();
                            if (msg.equals("ok") && !code.equals("-1")) {
                                // Here "list" is a single object, not an array. Each field is read
                                // by name, and any missing key throws JSONException, so no screen
                                // opens.
                                json = json.getJSONObject("list");
                                ListenRadioModel listenRadioModel = new ListenRadioModel();
                                listenRadioModel.setTitle(json.getString("title"));
                                listenRadioModel.setSubtitle(json.getString("subtitle"));
                                listenRadioModel.setGroups(json.getString("groups"));
                                listenRadioModel.setLive(json.getString("live"));
                                listenRadioModel.setImage(json.getString("image"));
                                listenRadioModel.setAbout(json.getString("about"));
                                listenRadioModel.setDigest(json.getString("digest"));
                                listenRadioModel.setBrowse(json.getString("browse"));
                                listenRadioModel.setId(json.getString("id"));
                                // The playlist holds only this one station.
                                ArrayList<AudioInfo> allChapterList = new ArrayList<>();
                                AudioInfo curAudioInfo = getAudioInfo(listenRadioModel);
                                allChapterList.add(curAudioInfo);
                                SharedPerferenceMember.getInstance(getActivity()).setIsRadio(true);
                                // The stored radio id comes from the parsed integer, so a raw id
                                // "007" is stored as "7". setPlayIndexHashID below gets the raw
                                // string.
                                SharedPerferenceMember.getInstance(getActivity()).setRadioId(curAudioInfo.getId() + "");
                                mHPApplication.isRadio = true;
                                mHPApplication.setPlayIndexHashID(listenRadioModel.getId());
                                mHPApplication.setCurAudioInfos(allChapterList);
                                mHPApplication.setCurrentRadioModel(curAudioInfo);
                                mHPApplication.setRadiolist(allChapterList);
                                Intent intent = new Intent(getActivity(), RadioInfoActivity.class);
                                intent.putExtra("radio", curAudioInfo);
                                intent.putExtra("radioList", allChapterList);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Updates the city shown in the first top grid cell when the location broadcast arrives.
     */
    class RefreshInformaction extends BroadcastReceiver {
        public RefreshInformaction() {
        }

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if ("com.yuefu.app.avlightnovelandroid.LOCATIONUPDATE".equals(arg1.getAction())) {
                cityName = arg1.getStringExtra("cityName");
                // A missing or empty extra falls back to the default city. The result is saved and
                // also kept in the field for the first cell's click.
                cityName = (cityName != null && !cityName.isEmpty()) ? cityName : "北京";
                SharedPerferenceMember.getInstance(getActivity()).setAdrLocation(cityName);
                // Guards the rename for when the top grid data is empty.
                if(sortListData.size()>0) {
                    sortListData.get(0).setName(cityName);
                }
               sortcommonAdapter.notifyDataSetChanged();
            }
        }
    }
}
