/*
 * Shows titled text entries in an expandable list, with a button that opens the phone dialer. On
 * creation it requests the entries from AppApi. Each reply entry becomes one group (its title)
 * with exactly one child (its content and optional image), stored in two parallel lists at the
 * same index. Image paths starting with a slash are made absolute and downloaded into the cache
 * directory in the background. A child row shows an image only if that cached file exists when the
 * row is built.
 */
package com.lz.logistics.ui.onlineservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lz.logistics.R;
import com.lz.logistics.common.AppApi;
import com.lz.logistics.entity.FadEntity;
import com.lz.logistics.ui.BaseActivity;
import com.lz.logistics.ui.fragment.FullScreenImageViewFragment;
import com.lz.logistics.util.FileUtil;
import com.lz.logistics.util.JsonUtil;
import com.lz.logistics.util.StringUtil;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OnlineServiceActivity extends BaseActivity {

    /**
     * Chooses which arrow image the item click listener puts on a clicked row.
     */
    private boolean flag = false;
    /**
     * Group titles; childArray holds the matching child at the same index, so the two lists must
     * grow together.
     */
    private List<String> groupArray;
    private List<ChildItem> childArray;
    private ExpandableListView expandableListView_one;
    private Context context;
    /**
     * Starts empty and is then replaced by the parsed reply, which can be null.
     */
    private List<FadEntity> datas = new ArrayList<>();
    private LinearLayout llCall;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_service);
        context = this;
        expandableListView_one = (ExpandableListView) findViewById(R.id.expandableListView);
        llCall = (LinearLayout) findViewById(R.id.ll_call);
        // Removes the default group indicator; each row has its own arrow image, which getGroupView
        // sets by the row's open state.
        expandableListView_one.setGroupIndicator(null);
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
        loadFadList();
        // On a row click, sets that row's arrow background: the right arrow while flag is false,
        // the down image otherwise. getGroupView rebuilds rows from isExpanded, so this image
        // lasts only until the row is redrawn.
        expandableListView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView imgView = (ImageView) view.findViewById(R.id.img_arrow);
                if (!flag) {

                    imgView.setBackground(getResources().getDrawable(R.drawable.right_arrow));

                } else {

                    imgView.setBackground(getResources().getDrawable(R.mipmap.xiangxia));

                }
            }
        });

        llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "95306");
                intent.setData(data);
                startActivity(intent);
            }
        });


    }

    /**
     * Fills groupArray and childArray from the reply. On error it only logs, and the list gets no
     * adapter.
     */
    private void loadFadList() {
        AppApi.getInstance().getFadList(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                Log.i("tag", "getFadList e =" + e.toString());

            }

            @Override
            public void onResponse(String response) {
                Log.i("tag", "getFadList response =" + response.toString());

                // A null result skips both the loop and the adapter step below.
                datas = JsonUtil.fromJson(response, new TypeToken<List<FadEntity>>() {
                });
                for (int i = 0; datas != null && i < datas.size(); i++) {
                    FadEntity ent = datas.get(i);
                    String imgUrl = ent.getImgUrl();
                    if (!StringUtil.isEmpty(imgUrl)) {
                        // Only paths starting with '/' are rewritten and downloaded. The slash is
                        // dropped and BASE_URL prepended, so '/img/a.png' becomes BASE_URL +
                        // 'img/a.png'. Other non-empty URLs are kept as they are and not
                        // downloaded here.
                        if (imgUrl.startsWith("/")) {
                            imgUrl = com.lz.logistics.http.AppUrl.BASE_URL + imgUrl.substring(1, imgUrl.length());
                            ent.setImgUrl(imgUrl);

                            // Saves the image in the cache directory under the name
                            // FileUtil.getFileName gives the URL. getChildView builds the same
                            // path to find it, so both must use the same name rule. These
                            // callbacks only log.
                            FileUtil.loadHttpFile(ent.getImgUrl(), new FileCallBack(getCacheDir().getAbsolutePath(), FileUtil.getFileName(ent.getImgUrl())) {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Log.e("tag", "loadHttpFile: error=" + e.toString());
                                }

                                @Override
                                public void onResponse(File response) {
                                    Log.i("tag", "loadHttpFile onResponse");
                                }

                                @Override
                                public void inProgress(float progress, long total) {
                                    Log.i("tag", "inProgress: progress=" + progress + ", total=" + total);
                                }

                            });
                        }
                    }

                    // One child per entry, appended in the same order as its title, so index i in
                    // both lists refers to entry i.
                    ChildItem item = new ChildItem();
                    item.text = ent.getContent();
                    item.imgUrl = ent.getImgUrl();

                    item.imgUrlDownload = 0;
                    groupArray.add(ent.getTitle());
                    childArray.add(item);
                }
                // The adapter reads both lists directly, so it is created only after the loop has
                // filled them.
                if (datas != null && datas.size() > 0) {
                    expandableListView_one.setAdapter(new ExpandableListViewAdapter(OnlineServiceActivity.this));

                }


            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Adapter over groupArray and childArray that inflates a fresh view on every group and child
     * request.
     */
    class ExpandableListViewAdapter extends BaseExpandableListAdapter {
        Activity activity;


        public ExpandableListViewAdapter(Activity activity) {
            super();
            this.activity = activity;
        }


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // each group has exactly one child, stored at the group's index
            return childArray.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        @Override
        public View getChildView(int groupPosition,
                                 int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            ChildItem item = childArray.get(groupPosition);
            return getChildView(item.text, item.imgUrl);

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Fixed at one, matching the single ChildItem stored per group.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupArray.get(groupPosition);
        }


        @Override
        public int getGroupCount() {
            return groupArray.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            String groupTitle = groupArray.get(groupPosition);
            // convertView is ignored; every call inflates a new view, its arrow pointing down while the row is open.
            View v = getGenericView(groupTitle);
            // Only an open row changes the image; a closed row keeps the arrow from the layout.
            if (isExpanded) {
                v.findViewById(R.id.img_arrow).setBackground(getResources().getDrawable(R.mipmap.xiangxia));
            }
            return v;
        }


        @Override
        public boolean hasStableIds() {
            return false;
        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * 获取一级标签并设置内容
         */
        private View getGenericView(String title) {
            View v = LinearLayout.inflate(
                    context, R.layout.expand_item_layout, null);
            //一级标签（组元素）
            TextView textView = (TextView) v.findViewById(R.id.tv_title);
            textView.setText(title);
            return v;
        }

        /**
         * 获取二级标签并设置内容
         */
        private View getChildView(String text, String imgUrl) {
            View v = LinearLayout.inflate(
                    context, R.layout.expand_item_layout_child, null);

            //二级标签内容
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText(text);

            ImageView tv_img = (ImageView) v.findViewById(R.id.tv_img);
            // The image appears only if the download has already written the file. A child built
            // earlier shows none, but because each call inflates anew, reopening the group checks
            // again.
            if (!StringUtil.isEmpty(imgUrl)) {
                final String path = getCacheDir().getAbsolutePath() + "/" + FileUtil.getFileName(imgUrl);
                if (FileUtil.isFileExists(path)) {
                    // decodeFile returns null for a file it cannot decode; the image view is then
                    // left as the layout set it.
                    Bitmap bmp = BitmapFactory.decodeFile(path);
                    if (bmp != null) {
                        tv_img.setImageBitmap(bmp);
                        tv_img.setVisibility(View.VISIBLE);


                        tv_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bd = new Bundle();
                                // Passes the local cache path, not the remote URL, to the
                                // full-screen viewer.
                                bd.putString(FullScreenImageViewFragment.IMG_URL, path);
                                FullScreenImageViewFragment frg = new FullScreenImageViewFragment();
                                frg.setArguments(bd);
                                frg.show(getFragmentManager(), FullScreenImageViewFragment.class.getName());
                            }
                        });

                    }

                }


            } else {
                // An empty URL hides the image view, so the row holds only text.
                tv_img.setVisibility(View.GONE);

            }

            return v;
        }
    }

    //实体类
    public class ChildItem {
        /**
         * Child row data: the entry's content text and its image URL after any rewrite in
         * loadFadList.
         */
        public String text;
        public String imgUrl;
        public int imgUrlDownload;
    }


}
